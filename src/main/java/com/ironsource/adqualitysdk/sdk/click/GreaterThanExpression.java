/*
 * Reports a match only when the comparison result is positive. describe produces its text with a
 * block decoder. decode takes the input two chars at a time, undoes 16 rounds of mixing with the
 * four key chars, and cuts the output to the requested length.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.Color;

public final class GreaterThanExpression extends ResultCheckExpression {

    private static int staticCounter = 1;

    /**
     * key0 to key3 are the four constants mixed into every round of decode.
     */
    private static char key0 = '\u10a4';

    private static char key2 = '\uf714';

    private static char key3 = '\u8d4d';

    private static int sequenceValue;

    private static char key1 = '\u0eef';

    public GreaterThanExpression(ExpressionNode left, ExpressionNode right, SourceSpan sourceSpan) {
        super(left, right, sourceSpan);
    }

    @Override
    public final String describe() {
        int counter = staticCounter + 115;
        sequenceValue = counter % 128;
        // Worked length: Color.argb(0, 1, 0, 1) is 65537, and an int shift uses only the low five
        // bits, so 1 << 65537 is 2. The other branch gives 0 + 1 = 1.
        return decode("\u153e\u95d1", counter % 2 != 0 ? 1 << Color.argb(0, 1, 0, 1) : Color.argb(0, 0, 0, 0) + 1).intern();
    }

    @Override
    public final boolean matchesCompareResult(int compareResult) {
        int counter = staticCounter;
        sequenceValue = (counter + 111) % 128;
        // Only a positive comparison result is a match; zero and negative results return false.
        if (compareResult > 0) {
            counter += 123;
            sequenceValue = counter % 128;
            return true;
        }
        return false;
    }

    // Decodes an encrypted string literal, two chars per 16-round block.
    private static String decode(String encoded, int length) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        synchronized (CipherStateB.lock) {
            // The output is as long as the input, and the returned string is cut to length chars.
            char[] output = new char[encodedChars.length];
            CipherStateB.index = 0;
            char[] block = new char[2];
            while (true) {
                int position = CipherStateB.index;
                if (position >= encodedChars.length) {
                    return new String(output, 0, length);
                }
                block[0] = encodedChars[position];
                position++;
                block[1] = encodedChars[position];
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    // Each round updates the second char from the first, then updates the first
                    // from the new second. Both results are truncated to a char.
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    block[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + key0;
                    block[0] = (char) (first - ((newSecond >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                int current = CipherStateB.index;
                output[current] = block[0];
                output[current + 1] = block[1];
                CipherStateB.index = current + 2;
            }
        }
    }
}
