/*
 * Builds a session id at construction from a decoded prefix and a random UUID with a decoded
 * substring removed, then passes the config to init. getSessionId returns the string stored under
 * a decoded key in the payload from getPayload, or that generated id when the key is absent. Every
 * such string comes from a 16-round Feistel block decoder that turns pairs of ints into chars
 * using a key schedule built from sessionKeys.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONObject;

public final class SessionIdProvider extends BaseTask {
    private static int sessionCounter = 1;
    private static int sessionIndex;
    private static int[] sessionKeys = {};
    private final String sessionId;

    public SessionIdProvider(final SdkConfig sdkConfig) {
        // The id is generated once per instance, so a provider keeps the same fallback id for as
        // long as it lives.
        this.sessionId = decodeString(new int[]{2050435072, -722512956}, 1 - (ViewConfiguration.getScrollBarSize() >> 8)).intern() + UUID.randomUUID().toString().replace(decodeString(new int[]{-1389077253, 90412384}, -TextUtils.indexOf("", '0', 0, 0)).intern(), "");
        this.init(sdkConfig);
    }

    // Block-decrypts pairs of packed ints into characters and keeps the first n of them.
    private static String decodeString(final int[] array, final int n) {
        // Cipher state in TeaCipherState is shared, so decoding runs under its lock, and the
        // static key array is cloned before initKey receives it.
        synchronized (TeaCipherState.lock) {
            final char[] data = new char[4];
            final char[] array2 = new char[array.length << 1];
            final int[] array3 = SessionIdProvider.sessionKeys.clone();
            TeaCipherState.counter = 0;
            // Each pass consumes two ints, one 64-bit block, and emits four chars; a 2-int input
            // yields 4 chars, of which the first n are returned.
            while (TeaCipherState.counter < array.length) {
                // Each int is split into a high and a low 16-bit char, and the chars are rejoined
                // into the 32-bit left and right halves.
                data[0] = (char)(array[TeaCipherState.counter] >> 16);
                data[1] = (char)array[TeaCipherState.counter];
                data[2] = (char)(array[TeaCipherState.counter + 1] >> 16);
                data[3] = (char)array[TeaCipherState.counter + 1];
                TeaCipherState.left = ((data[0] << 16) + data[1]);
                TeaCipherState.right = ((data[2] << 16) + data[3]);
                TeaCipherState.initKey(array3);
                // Each round XORs the left half with key word i, mixes the round function of it
                // into the right half, then swaps the halves.
                for (int i = 0; i < 16; ++i) {
                    TeaCipherState.left ^= array3[i];
                    TeaCipherState.right ^= TeaCipherState.round(TeaCipherState.left);
                    final int left = TeaCipherState.left;
                    TeaCipherState.left = TeaCipherState.right;
                    TeaCipherState.right = left;
                }
                // The extra swap cancels the last round's swap before key words 16 and 17 are
                // XORed into the halves.
                final int left2 = TeaCipherState.left;
                TeaCipherState.left = TeaCipherState.right;
                TeaCipherState.right = left2;
                TeaCipherState.right ^= array3[16];
                TeaCipherState.left ^= array3[17];
                data[0] = (char)(TeaCipherState.left >>> 16);
                data[1] = (char)TeaCipherState.left;
                data[2] = (char)(TeaCipherState.right >>> 16);
                data[3] = (char)TeaCipherState.right;
                TeaCipherState.initKey(array3);
                array2[TeaCipherState.counter << 1] = data[0];
                array2[(TeaCipherState.counter << 1) + 1] = data[1];
                array2[(TeaCipherState.counter << 1) + 2] = data[2];
                array2[(TeaCipherState.counter << 1) + 3] = data[3];
                TeaCipherState.counter += 2;
            }
            // Only the first n chars are kept, so n must not exceed twice the input length.
            return new String(array2, 0, n);
        }
    }

    public final String getSessionId() {
        // The sessionIndex arithmetic picks between two branches by parity; both read the payload
        // and decode the same key ints, differing only in the length expression passed to
        // decodeString.
        final int n = SessionIdProvider.sessionIndex + 75;
        SessionIdProvider.sessionCounter = n % 128;
        final JSONObject payload;
        final String key;
        if (n % 2 == 0) {
            payload = this.getPayload();
            key = decodeString(new int[]{-2010254746, 905758422}, 2 / Color.red(0));
        }
        else {
            payload = this.getPayload();
            key = decodeString(new int[]{-2010254746, 905758422}, 3 - Color.red(0));
        }
        final String s = payload.optString(key.intern(), this.sessionId);
        final int n2 = SessionIdProvider.sessionIndex + 109;
        SessionIdProvider.sessionCounter = n2 % 128;
        if (n2 % 2 == 0) {
            throw null;
        }
        return s;
    }
}
