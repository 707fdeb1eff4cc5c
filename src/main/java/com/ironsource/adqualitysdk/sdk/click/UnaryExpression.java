/*
 * Wraps a single child node and evaluates to exactly the result that child produces. equals and
 * hashCode defer to the child, and a null child hashes to 0. toString places the child between two
 * strings produced by decode. decode is a keyed generator: each step multiplies a key char by
 * 32718, adds a carry char and reduces mod 65535. That value is XORed with the input char and
 * three static fields.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.InlineOps;

public final class UnaryExpression extends ExpressionNode {

    private static int staticCounter = 1;

    private static char xorChar = '\u845c';

    private static int sequenceValue;

    private static long xorLong;

    private static int xorInt;

    /**
     * The wrapped node. evaluate calls it directly, and equals and hashCode compare and hash it.
     */
    private ExpressionNode inner;

    public UnaryExpression(ExpressionNode inner, SourceSpan sourceSpan) {
        super(sourceSpan);
        this.inner = inner;
    }

    // Decodes an encrypted string literal using a four-char key and carry state.
    private static String decode(char seed, String encoded, int offset, String keyText, String carryText) {
        char[] carryChars = carryText != null ? carryText.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        synchronized (ConfigDecodeState.lock) {
            // key and carry are cloned, so changes made while decoding stay local. The seed is
            // then XORed into key[0] and offset is added to carry[2] before the first step.
            char[] key = keyChars.clone();
            char[] carry = carryChars.clone();
            key[0] = (char) (seed ^ key[0]);
            carry[2] += (char) offset;
            int length = encodedChars.length;
            char[] output = new char[length];
            ConfigDecodeState.index = 0;
            while (true) {
                int position = ConfigDecodeState.index;
                if (position >= length) {
                    return new String(output);
                }
                // Step i reads key[i % 4] and carry[(i + 2) % 4] and writes the slots at (i + 3) %
                // 4. For example, step 0 reads key[0] and carry[2] and writes index 3.
                int carryIndex = (position + 2) % 4;
                int nextIndex = (position + 3) % 4;
                int product = key[position % 4] * 32718;
                char carryValue = carry[carryIndex];
                // The new carry uses key[nextIndex], not key[position % 4]: it is (key[nextIndex]
                // * 32718 + carryValue) / 65535.
                char value = (char) ((product + carryValue) % 65535);
                ConfigDecodeState.value = value;
                carry[nextIndex] = (char) ((key[nextIndex] * 32718 + carryValue) / 65535);
                key[nextIndex] = value;
                int current = ConfigDecodeState.index;
                output[current] = (char) (value ^ encodedChars[current] ^ xorLong ^ xorInt ^ xorChar);
                ConfigDecodeState.index = current + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        staticCounter = (sequenceValue + 41) % 128;
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (o != null) {
            // Only another UnaryExpression can be equal; subclasses cannot exist because the class
            // is final.
            if (UnaryExpression.class == o.getClass()) {
                UnaryExpression that = (UnaryExpression) o;
                if (inner != null) {
                    staticCounter = (sequenceValue + 35) % 128;
                    return inner.equals(that.inner);
                }
                // A null child never equals a non-null child.
                if (that.inner == null) {
                    int counter = staticCounter + 15;
                    sequenceValue = counter % 128;
                    return counter % 2 != 0 ? false : result;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int counter = sequenceValue;
        staticCounter = (counter + 45) % 128;
        if (inner != null) {
            // The hash is the child's own hash, so equal children give equal wrappers.
            return inner.hashCode();
        }
        counter += 5;
        staticCounter = counter % 128;
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder()
                .append(decode((char) ((ViewConfiguration.getEdgeSlop() >> 16) + 56513), "\u87ea",
                -528226103 - ImageFormat.getBitsPerPixel(0), "\uca7a\u83e8\uc1e0\u46dc", "\0\0\0\0").intern())
                .append(inner);
        String s = InlineOps.appendTo(decode((char) ((ViewConfiguration.getMaximumDrawingCacheSize()
                >> 24) + 57918), "\u0f98", 284216380 - TextUtils.lastIndexOf("", '0'), "\u3d90\uf0cc\u3e10\ub3e2",
                "\0\0\0\0"), builder);
        int counter = sequenceValue + 37;
        staticCounter = counter % 128;
        if (counter % 2 == 0) {
            int unused = 95 / 0;
        }
        return s;
    }

    @Override
    public final EvalResult evaluate(EvalContext context, EvalEnvironment env) {
        sequenceValue = (staticCounter + 31) % 128;
        // The child's result object is returned unchanged; this node adds no logic of its own.
        EvalResult result = inner.execute(context, env);
        int counter = sequenceValue + 103;
        staticCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return result;
    }
}
