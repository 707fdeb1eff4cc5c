package com.ironsource.adqualitysdk.sdk.click;

// Shared scratch state of the block decoders; the key steps and rounds hand their input back.
final class TeaCipherState {
    static final Object lock = new Object();
    /**
     * These fields are static, so every caller in the process reads and overwrites the same
     * values.
     */
    static int index;
    static int counter;
    static int left;
    static int right;

    static void initKey(final int[] key) {
    }

    static void expandKey(final int[] key) {
    }

    static void reverseKey(final int[] key) {
    }

    static int round(final int value) {
        return value;
    }

    static int feistel(final int value) {
        return value;
    }
}
