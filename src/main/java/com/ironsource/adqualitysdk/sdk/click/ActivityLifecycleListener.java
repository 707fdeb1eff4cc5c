/*
 * Forwards Activity resume and pause callbacks to the main thread as tasks that hold this listener
 * and the activity, and builds a small JSON object naming the activity's runtime class for those
 * tasks to attach to tracked events. Its JSON key and log messages come from decode, which maps
 * pairs of characters through a static lookup grid. Every decode call holds one shared lock, so
 * concurrent calls run one after another.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.ModularMath;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityLifecycleListener implements ActivityCallbacks {
    /**
     * Lookup grid read by decode; a cell's index is row * gridWidth + column, so the array must
     * hold at least gridWidth squared entries.
     */
    private static char[] table = {};
    /**
     * Grid side length, used as the divisor that splits a char into a row and a column; with 5,
     * char value 12 gives row 2, column 2.
     */
    private static char gridWidth = 0x0005;
    private static int counter = 1;
    private static int tick;
    /**
     * Shared tracker; ActivityResumeTask reaches it through this field.
     */
    final EventTracker tracker;

    public ActivityLifecycleListener(EventTracker tracker) {
        this.tracker = tracker;
    }

    // Decodes an obfuscated string constant using a character lookup table.
    private static String decode(int length, String cipher, byte shift) {
        char[] cipherChars = cipher != null ? cipher.toCharArray() : null;

        // All working values live in static DecodeState fields, so the lock keeps concurrent calls
        // from overwriting each other's index, row and column values.
        synchronized (DecodeState.lock) {
            char[] lookup = table;
            char divisor = gridWidth;
            char[] decoded = new char[length];

            // An odd length leaves one unpaired trailing char, which is decoded by subtracting
            // shift alone and then cut from pair processing; length 7 handles index 6 here, then
            // pairs 0-1, 2-3 and 4-5.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (cipherChars[length] - shift);
            }

            if (length > 1) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    DecodeState.ch1 = cipherChars[DecodeState.index];
                    DecodeState.ch2 = cipherChars[DecodeState.index + 1];

                    // A pair of equal chars skips the grid, and each char only has shift
                    // subtracted.
                    if (DecodeState.ch1 == DecodeState.ch2) {
                        decoded[DecodeState.index] = (char) (DecodeState.ch1 - shift);
                        decoded[DecodeState.index + 1] = (char) (DecodeState.ch2 - shift);
                    } else {
                        // Each char of the pair is split into its grid row and column by the
                        // divisor.
                        DecodeState.row1 = DecodeState.ch1 / divisor;
                        DecodeState.col1 = DecodeState.ch1 % divisor;
                        DecodeState.row2 = DecodeState.ch2 / divisor;
                        DecodeState.col2 = DecodeState.ch2 % divisor;

                        // Same column: each row is replaced by ModularMath.addSubMod with step 1
                        // and modulus divisor while the column is kept, and the new cells are read
                        // from lookup.
                        if (DecodeState.col1 == DecodeState.col2) {
                            DecodeState.row1 = ModularMath.addSubMod(DecodeState.row1, divisor, 1, divisor);
                            DecodeState.row2 = ModularMath.addSubMod(DecodeState.row2, divisor, 1, divisor);

                            int src1 = DecodeState.row1 * divisor + DecodeState.col1;
                            int src2 = DecodeState.row2 * divisor + DecodeState.col2;

                            decoded[DecodeState.index] = lookup[src1];
                            decoded[DecodeState.index + 1] = lookup[src2];
                        } else if (DecodeState.row1 == DecodeState.row2) {
                            DecodeState.col1 = ModularMath.addSubMod(DecodeState.col1, divisor, 1, divisor);
                            DecodeState.col2 = ModularMath.addSubMod(DecodeState.col2, divisor, 1, divisor);

                            int src1 = DecodeState.row1 * divisor + DecodeState.col1;
                            int src2 = DecodeState.row2 * divisor + DecodeState.col2;

                            decoded[DecodeState.index] = lookup[src1];
                            decoded[DecodeState.index + 1] = lookup[src2];
                        } else {
                            // Otherwise each char keeps its own row and takes the other's column,
                            // so the result is row1 with col2 and row2 with col1.
                            int src1 = DecodeState.row1 * divisor + DecodeState.col2;
                            int src2 = DecodeState.row2 * divisor + DecodeState.col1;

                            decoded[DecodeState.index] = lookup[src1];
                            decoded[DecodeState.index + 1] = lookup[src2];
                        }
                    }

                    // Advances by one whole pair.
                    DecodeState.index += 2;
                }
            }

            return new String(decoded);
        }
    }

    /**
     * Builds a one-entry object that maps the decoded key to the activity's fully qualified class
     * name. On JSONException it logs through SdkLogger and still returns the object, so callers
     * get an object rather than null.
     */
    private static JSONObject buildActivityInfo(Activity activity) {
        JSONObject info = new JSONObject();
        String key = decode(
                7 - Color.green(0),
                "",
                (byte) (124 - (ViewConfiguration.getLongPressTimeout() >> 16))
        );

        try {
            info.put(key.intern(), activity.getClass().getName());
            counter = (tick + 91) % 128;
        } catch (JSONException e) {
            String msg1 = decode(
                    9 + View.resolveSizeAndState(0, 0, 0),
                    "",
                    (byte) (25 + KeyEvent.getDeadChar(0, 0))
            );
            String msg2 = decode(
                    27 + TextUtils.indexOf("", '0', 0, 0),
                    "",
                    (byte) (36 + TextUtils.indexOf("", "", 0, 0))
            );
            SdkLogger.log(msg1.intern(), msg2.intern());
        }

        return info;
    }

    /**
     * Entry point that ActivityResumeTask uses to attach activity info to the event it tracks.
     */
    public static JSONObject getActivityInfo(Activity activity) {
        counter = (tick + 115) % 128;
        if (counter % 2 == 0) {
            buildActivityInfo(activity);
            throw null;
        }
        JSONObject info = buildActivityInfo(activity);
        counter = (tick + 99) % 128;
        return info;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // The tracking work is queued through MainThreadPoster rather than run inside the
        // lifecycle callback itself.
        MainThreadPoster.post(new ActivityResumeTask(this, activity));
        counter = (tick + 13) % 128;
        if (counter % 2 == 0) {
            int result = 92 / 0;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Pause is handled the same way, with an ActivityPauseTask.
        MainThreadPoster.post(new ActivityPauseTask(this, activity));
        counter = (tick + 27) % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }
}
