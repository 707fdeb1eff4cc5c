package com.ironsource.adqualitysdk.sdk.click;

// Shared scratch state of the header-keyed decoders; the cipher steps hand their input back.
final class CipherStateC {
    static final Object lock = new Object();
    static int index;
    static int offset;
    static int pos;
    static int keyIndex;

    /**
     * Each step returns the very array it was given, so writing to the result changes the caller's
     * input.
     */
    static char[] prepare(final long key, final char[] chars, final int flag) {
        return chars;
    }

    static char[] decipher(final long key, final char[] chars, final int flag) {
        return chars;
    }

    static char[] transform(final long key, final char[] chars, final int flag) {
        return chars;
    }
}
