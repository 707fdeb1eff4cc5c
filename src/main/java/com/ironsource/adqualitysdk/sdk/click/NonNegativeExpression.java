/*
 * Reports a match when the comparison result is zero or positive. describe renders text through a
 * Feistel-style decoder keyed by an 18-int table. decode reads the input ints in pairs and builds
 * two 32-bit halves from them. It runs 16 rounds of TeaCipherState.feistel using key words 0 to
 * 15, then XORs the halves with words 16 and 17 and writes four chars. All of this runs under
 * TeaCipherState.lock, since the index and halves are static shared state.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.view.ViewConfiguration;

public final class NonNegativeExpression extends ResultCheckExpression {

    private static int staticCounter = 1;

    private static int sequenceValue;

    /**
     * The 18 key words: the first 16 feed the rounds, and the last two are XORed into the output
     * halves.
     */
    private static int[] cipherKey = {808871711, -1713732855, 1431571911, -2077935166, 658296539, 1508934986, -1351476214,
            -1308466226, 2085364959, -117614383, 250661507, -1162985988, 2002125774, 1113847697, -1264993024,
            -675952482, -1325434652, -1505022986};

    public NonNegativeExpression(ExpressionNode left, ExpressionNode right, SourceSpan sourceSpan) {
        super(left, right, sourceSpan);
    }

    // Decodes an encrypted string literal, two ints per four output chars.
    private static String decode(int[] encoded, int length) {
        synchronized (TeaCipherState.lock) {
            char[] block = new char[4];
            // Each input int yields two chars, so 2 ints give 4 chars before the result is cut to
            // length.
            char[] output = new char[encoded.length << 1];
            // reverseKey is called on this clone, never on the static table, before and after each
            // block.
            int[] key = cipherKey.clone();
            TeaCipherState.index = 0;
            while (true) {
                int position = TeaCipherState.index;
                if (position >= encoded.length) {
                    return new String(output, 0, length);
                }
                int firstWord = encoded[position];
                char c0 = block[0] = (char) (firstWord >> 16);
                char c1 = block[1] = (char) firstWord;
                char c2 = block[2] = (char) (encoded[position + 1] >> 16);
                position++;
                char c3 = block[3] = (char) encoded[position];
                // c1 is the unsigned low 16 bits, so (c0 << 16) + c1 rebuilds the first int
                // exactly.
                TeaCipherState.left = (c0 << 16) + c1;
                TeaCipherState.right = (c2 << 16) + c3;
                TeaCipherState.reverseKey(key);
                for (int round = 0; round < 16; round++) {
                    int mixed = TeaCipherState.feistel(TeaCipherState.left ^= key[round]) ^ TeaCipherState.right;
                    int previousLeft = TeaCipherState.left;
                    TeaCipherState.left = mixed;
                    TeaCipherState.right = previousLeft;
                }
                int lastLeft = TeaCipherState.left;
                // After the last round the halves are swapped back before the two closing key
                // words are applied.
                int lastRight = TeaCipherState.left = TeaCipherState.right;
                TeaCipherState.right = lastLeft;
                int outRight = lastLeft ^ key[16];
                TeaCipherState.right = outRight;
                int outLeft = lastRight ^ key[17];
                TeaCipherState.left = outLeft;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                TeaCipherState.reverseKey(key);
                int current = TeaCipherState.index;
                output[current << 1] = block[0];
                output[(current << 1) + 1] = block[1];
                output[(current << 1) + 2] = block[2];
                output[(current << 1) + 3] = block[3];
                // index counts ints and advances by 2, matching the four chars written at index *
                // 2.
                TeaCipherState.index = current + 2;
            }
        }
    }

    @Override
    public final String describe() {
        staticCounter = (sequenceValue + 21) % 128;
        // The length argument keeps the first 2 - (getMaximumDrawingCacheSize() >> 24) of the four
        // decoded chars.
        String intern = decode(new int[]{-1359001093, -701061096}, 2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))
                .intern();
        sequenceValue = (staticCounter + 5) % 128;
        return intern;
    }

    /**
     * A compareResult of zero or more is a match; any negative value returns false.
     */
    @Override
    public final boolean matchesCompareResult(int compareResult) {
        int counter = staticCounter + 115;
        int next = counter % 128;
        sequenceValue = next;
        if (counter % 2 != 0) {
            int unused = 67 / 0;
            if (compareResult >= 0) {
                return true;
            }
        } else if (compareResult >= 0) {
            return true;
        }
        next += 59;
        staticCounter = next % 128;
        return false;
    }
}
