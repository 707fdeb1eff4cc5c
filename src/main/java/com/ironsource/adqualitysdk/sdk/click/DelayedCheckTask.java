/*
 * Runs the tracker's check when the task executes. If the check throws anything, it logs the
 * throwable with two decoded strings and asks the tracker to recover.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.view.ViewConfiguration;

final class DelayedCheckTask extends CallbackTask {
    private static long xorKey = 4154884367207212167L;
    private static int sequence = 1;
    private static int tempIndex;
    private DelayedCheckCallback owner;

    public DelayedCheckTask(DelayedCheckCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        sequence = (tempIndex + 109) % 128;
        try {
            EventTracker.performCheck(owner.tracker);
        } catch (Throwable t) {
            SdkLogger.log(decode("", -android.os.Process.getGidForName("")).intern(),
                    decode("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1).intern(), t);
            EventTracker.recover(owner.tracker);
            return;
        }
        tempIndex = (sequence + 67) % 128;
        if (tempIndex % 2 != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str, int extra) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (CipherStateC.lock) {
            // CipherStateC.transform yields a working array whose first four chars act as a seed.
            // Each later char at pos is XORed with seed char pos % 4 and with (pos - 4) * xorKey,
            // narrowed to char; pos 6 uses seed char 2 and multiplier 2. The seed is dropped by
            // starting the string at offset 4.
            char[] decoded = CipherStateC.transform(xorKey, chars, extra);
            CipherStateC.pos = 4;
            while (CipherStateC.pos < decoded.length) {
                CipherStateC.keyIndex = CipherStateC.pos - 4;
                decoded[CipherStateC.pos] ^= decoded[CipherStateC.pos % 4] ^ CipherStateC.keyIndex * xorKey;
                CipherStateC.pos++;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
