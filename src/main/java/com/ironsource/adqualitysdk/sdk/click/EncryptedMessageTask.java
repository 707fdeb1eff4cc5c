/*
 * Builds a message from a decoded prefix, the numeric id, a decoded suffix and the stored text,
 * then hands it to the sink reached through the owning BatchCallback, together with the HTTP
 * response. decrypt turns each pair of ints into four chars through 16 Feistel rounds keyed by a
 * per-call clone of keyTable. Its working values sit in static TeaCipherState fields under one
 * lock.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.view.View;
import android.view.ViewConfiguration;

final class EncryptedMessageTask extends CallbackTask {
    private static int counterA;
    private static int counterB = 1;
    /**
     * Cloned on every call; decrypt indexes the copy up to entry 17.
     */
    private static int[] keyTable = {};
    private BatchCallback owner;
    private HttpResponse response;
    private String message;
    private int id;

    public EncryptedMessageTask(BatchCallback callback, HttpResponse response, int id, String message) {
        this.owner = callback;
        this.response = response;
        this.id = id;
        this.message = message;
    }

    @Override
    public final void run() {
        String messagePrefix = decrypt(new int[]{},
                51 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
        String suffix = decrypt(new int[]{},
                1 + View.resolveSizeAndState(0, 0, 0)).intern();
        // The parts are joined in the order prefix, id, suffix, message; id 3 with message "x"
        // gives prefix + "3" + suffix + "x".
        String fullMessage = new StringBuilder()
                .append(messagePrefix)
                .append(id)
                .append(suffix)
                .append(message)
                .toString();

        owner.parent.sink.send(response, fullMessage);
        counterB = (counterA + 119) % 128;
    }

    // Decodes an obfuscated string constant with a 16-round Feistel cipher.
    private static String decrypt(int[] input, int outputLength) {
        synchronized (TeaCipherState.lock) {
            char[] block = new char[4];
            // Each input int yields two chars, so the output holds twice the input length. The
            // input is read two ints at a time, so its length must be even.
            char[] decrypted = new char[input.length << 1];
            int[] keyCopy = keyTable.clone();

            TeaCipherState.index = 0;
            while (TeaCipherState.index < input.length) {
                // Each int splits into its high and low 16-bit chars, which are then joined back
                // into the 32-bit left and right halves; 0x00010002 gives chars 0x0001 and 0x0002.
                block[0] = (char) (input[TeaCipherState.index] >> 16);
                block[1] = (char) input[TeaCipherState.index];
                block[2] = (char) (input[TeaCipherState.index + 1] >> 16);
                block[3] = (char) input[TeaCipherState.index + 1];

                TeaCipherState.left = (block[0] << 16) + block[1];
                TeaCipherState.right = (block[2] << 16) + block[3];

                TeaCipherState.expandKey(keyCopy);
                // Each round XORs left with round key i, swaps the halves and sets left to the old
                // right XOR round(new right).
                for (int i = 0; i < 16; i++) {
                    TeaCipherState.left ^= keyCopy[i];
                    int temp = TeaCipherState.right;
                    TeaCipherState.right = TeaCipherState.left;
                    TeaCipherState.left = temp ^ TeaCipherState.round(TeaCipherState.left);
                }

                // The swap undoes the last round's exchange, and keys 16 and 17 are then XORed
                // into right and left.
                int swap = TeaCipherState.left;
                TeaCipherState.left = TeaCipherState.right;
                TeaCipherState.right = swap;
                TeaCipherState.right ^= keyCopy[16];
                TeaCipherState.left ^= keyCopy[17];
                block[0] = (char) (TeaCipherState.left >>> 16);
                block[1] = (char) TeaCipherState.left;
                block[2] = (char) (TeaCipherState.right >>> 16);
                block[3] = (char) TeaCipherState.right;

                TeaCipherState.expandKey(keyCopy);

                decrypted[TeaCipherState.index << 1] = block[0];
                decrypted[(TeaCipherState.index << 1) + 1] = block[1];
                decrypted[(TeaCipherState.index << 1) + 2] = block[2];
                decrypted[(TeaCipherState.index << 1) + 3] = block[3];

                TeaCipherState.index += 2;
            }

            // Only the first outputLength chars are returned, which drops any extra chars from the
            // last block; outputLength must not exceed twice the input length.
            return new String(decrypted, 0, outputLength);
        }
    }
}
