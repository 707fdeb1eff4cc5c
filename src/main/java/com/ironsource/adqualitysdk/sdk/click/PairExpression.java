/*
 * Base for nodes with two children held in left and right. equals and hashCode work on both
 * children, and a null child matches only a null child. toString appends the left child's text, a
 * decoded separator and the right child's text to a builder. It then passes the builder and a
 * decoded suffix to InlineOps.appendTo and returns that result. decode is the same 16-round
 * Feistel routine used elsewhere in this package, run with this class's own 18-int key.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.InlineOps;

public abstract class PairExpression extends ExpressionNode {

    private static int sequenceValue;

    private static int staticCounter = 1;

    /**
     * Words 0 to 15 key the rounds and words 16 and 17 are XORed into the output halves.
     */
    private static int[] cipherKey = {1432796862, -524553518, -1495830130, 872021302, -1753091861, 2043117240, 800783236,
            -818855248, -1352588732, -573943419, -1765587818, 1994955549, -31752365, 64440723, 1654558585, 1866068074,
            1458993894, 460893416};

    /**
     * Set once in the constructor and never reassigned in this class.
     */
    private ExpressionNode left;
    private ExpressionNode right;

    public PairExpression(ExpressionNode left, ExpressionNode right, SourceSpan sourceSpan) {
        super(sourceSpan);
        this.left = left;
        this.right = right;
    }

    // Decodes an encrypted string literal, two ints per four output chars.
    private static String decode(int[] encoded, int length) {
        synchronized (TeaCipherState.lock) {
            char[] block = new char[4];
            char[] output = new char[encoded.length << 1];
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
                TeaCipherState.index = current + 2;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        int counter = staticCounter;
        sequenceValue = (counter + 123) % 128;
        if (this == o) {
            return true;
        }
        if (o != null) {
            counter += 121;
            sequenceValue = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            // Classes must match exactly, so two different subclasses with the same children are
            // never equal.
            if (getClass() == o.getClass()) {
                PairExpression that = (PairExpression) o;
                // A null left child matches only a null left child; otherwise left.equals decides.
                if (left != null) {
                    if (!left.equals(that.left)) {
                        sequenceValue = (staticCounter + 69) % 128;
                        return false;
                    }
                } else if (that.left != null) {
                    return false;
                }
                // Once the left children agree, the right children decide the result under the
                // same null rule.
                if (right != null) {
                    return right.equals(that.right);
                }
                return that.right == null;
            }
        }
        sequenceValue = (staticCounter + 47) % 128;
        return false;
    }

    @Override
    public int hashCode() {
        int rightHash = 0;
        // The hash is 31 * leftHash + rightHash, with null counting as 0. For example, child
        // hashes 2 and 3 give 65.
        int result = (left != null ? left.hashCode() : 0) * 31;
        if (right != null) {
            int counter = staticCounter + 105;
            sequenceValue = counter % 128;
            if (counter % 2 != 0) {
                right.hashCode();
                throw null;
            }
            rightHash = right.hashCode();
        }
        int hash = result + rightHash;
        int next = sequenceValue + 51;
        staticCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return hash;
    }

    @Override
    public String toString() {
        // The children are read through getLeft and getRight, not through the fields directly.
        StringBuilder builder = new StringBuilder().append(getLeft().toString())
                .append(decode(new int[]{211428811, 1400594898}, 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))
                .intern()).append(getRight().toString());
        int[] suffix = {501632855, -2128499869};
        long uptimeMillis = SystemClock.uptimeMillis();
        // The suffix length is the sign of uptimeMillis: 1 for any positive uptime, 0 at zero.
        String s = InlineOps.appendTo(decode(suffix, uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                builder);
        sequenceValue = (staticCounter + 47) % 128;
        return s;
    }

    /**
     * Returns the left node as given to the constructor, which may be null.
     */
    public final ExpressionNode getLeft() {
        int counter = staticCounter = (sequenceValue + 59) % 128;
        int next = counter + 15;
        sequenceValue = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return left;
    }

    /**
     * Returns the right node as given to the constructor, which may be null.
     */
    public final ExpressionNode getRight() {
        int counter = sequenceValue;
        int next = counter + 97;
        staticCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        counter += 45;
        staticCounter = counter % 128;
        if (counter % 2 == 0) {
            int unused = 96 / 0;
        }
        return right;
    }
}
