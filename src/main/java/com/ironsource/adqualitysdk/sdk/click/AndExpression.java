/*
 * Evaluates a logical AND of the two child nodes passed to the base constructor and supplies a
 * short text form through describe. evaluate runs the right child first, and runs the left child
 * only when the right one yields true. describe gets its text from decode, which rewrites a char
 * array while holding the CipherStateC lock.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.view.ViewConfiguration;

public final class AndExpression extends BinaryExpression {

    private static long cipherKey = -1025161458480675447L;

    private static int staticCounter = 1;

    private static int sequenceValue;

    public AndExpression(ExpressionNode left, ExpressionNode right, SourceSpan sourceSpan) {
        super(left, right, sourceSpan);
    }

    // Decodes an encrypted string literal; the first four chars are a header.
    private static String decode(String encoded, int flag) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // The lock is held because CipherStateC.index and CipherStateC.offset are static fields
        // that every caller of this routine shares.
        synchronized (CipherStateC.lock) {
            char[] chars = CipherStateC.prepare(cipherKey, encodedChars, flag);
            CipherStateC.index = 4;
            while (true) {
                int position = CipherStateC.index;
                if (position >= chars.length) {
                    // The four header chars are dropped, so the result is four chars shorter than
                    // the input.
                    return new String(chars, 4, chars.length - 4);
                }
                int offset = CipherStateC.offset = position - 4;
                // Each char after the header is XORed with one header char, picked by position %
                // 4. It is also XORed with its distance from the header times cipherKey, and the
                // result is cut back to a char.
                chars[position] = (char) (chars[position] ^ chars[position % 4] ^ offset * cipherKey);
                position++;
                CipherStateC.index = position;
            }
        }
    }

    @Override
    public final EvalResult evaluate(EvalContext context, EvalEnvironment env) {
        // Java's && short-circuits: a false right result means the left child is never executed.
        return new EvalResult(getRight().execute(context, env).asBoolean() && getLeft().execute(context, env).asBoolean());
    }

    @Override
    public final String describe() {
        int counter = sequenceValue + 41;
        staticCounter = counter % 128;
        float scrollFriction;
        float threshold;
        if (counter % 2 == 0) {
            scrollFriction = ViewConfiguration.getScrollFriction();
            threshold = 2.0F;
        } else {
            scrollFriction = ViewConfiguration.getScrollFriction();
            threshold = 0.0F;
        }
        String s = decode("\u1846\u1860\u716f\uf4c0\ucd2e\u854b",
                scrollFriction > threshold ? 1 : scrollFriction == threshold ? 0 : -1).intern();
        int next = staticCounter + 45;
        sequenceValue = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return s;
    }
}
