/*
 * Acts as the uncaught-exception handler. On a crash it logs the throwable with three decoded
 * strings, asks the tracker to save its state, then passes the same thread and throwable to the
 * tracker's default handler so the usual crash handling still runs. decode shifts each char, then
 * may rotate and reverse the result, and keeps its working index in static ByteCipher fields under
 * one lock.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static int tickB;
    /**
     * Subtracted from every char after offset is added, so the net shift per char is offset minus
     * xorBase; an offset of 200 gives a net of +36.
     */
    private static int xorBase = 0xA4;
    private static int tickA = 1;
    private EventTracker tracker;

    public CrashHandler(EventTracker tracker) {
        this.tracker = tracker;
    }

    // Decodes an obfuscated string constant: shift each char, then optionally rotate and reverse.
    private static String decode(int length, String cipher, int rotate, int offset, boolean reverse) {
        char[] cipherChars = cipher != null ? cipher.toCharArray() : null;

        synchronized (ByteCipher.lock) {
            char[] result = new char[length];
            ByteCipher.index = 0;

            while (ByteCipher.index < length) {
                ByteCipher.temp = cipherChars[ByteCipher.index];
                result[ByteCipher.index] = (char) (ByteCipher.temp + offset);
                result[ByteCipher.index] = (char) (result[ByteCipher.index] - xorBase);
                ByteCipher.index++;
            }

            // Rotates left by rotate places, so the first rotate chars move to the end: "abcde"
            // with rotate 2 becomes "cdeab". rotate must not exceed length, or arraycopy throws.
            if (rotate > 0) {
                ByteCipher.shift = rotate;
                char[] temp = new char[length];
                System.arraycopy(result, 0, temp, 0, length);
                System.arraycopy(temp, 0, result, length - ByteCipher.shift, ByteCipher.shift);
                System.arraycopy(temp, ByteCipher.shift, result, 0, length - ByteCipher.shift);
            }

            // Reversal comes after rotation, so the order matters: "cdeab" becomes "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ByteCipher.index = 0;
                while (ByteCipher.index < length) {
                    reversed[ByteCipher.index] = result[length - ByteCipher.index - 1];
                    ByteCipher.index++;
                }
                result = reversed;
            }

            return new String(result);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        tickB = (tickA + 113) % 128;
        float pointLength = PointF.length(0.0f, 0.0f);
        float complexValue = TypedValue.complexToFloat(0);
        ErrorLogger.log(
                decode(9 + KeyEvent.getDeadChar(0, 0), "", 9 - (pointLength > 0.0f ? 1 : pointLength == 0.0f ? 0 : -1), 268 - View.getDefaultSize(0, 0), true).intern(),
                decode(18 + KeyEvent.keyCodeFromString(""), "", 10 + (complexValue > 0.0f ? 1 : complexValue == 0.0f ? 0 : -1), 266 + (android.os.Process.myPid() >> 22), false).intern(),
                decode(9 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", 8 - TextUtils.lastIndexOf("", '0'), 263 - Color.argb(0, 0, 0, 0), true).intern(),
                throwable
        );
        // State is saved before handing off, while the process is still running under this
        // handler.
        tracker.saveState();
        // Handing off keeps the behavior of the handler the tracker holds as its default.
        EventTracker.getDefaultHandler(tracker).uncaughtException(thread, throwable);
        tickB = (tickA + 31) % 128;
    }
}
