package com.ironsource.adqualitysdk.sdk.click;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

final class ActivityResumeTask extends CallbackTask {
    private static int counterA;
    private static int counterB = 1;
    private static long tokenTime;
    private static int flagKey = -786591137;
    private static char charKey;
    private Activity activity;
    private ActivityLifecycleListener owner;

    public ActivityResumeTask(ActivityLifecycleListener listener, Activity activity) {
        owner = listener;
        this.activity = activity;
    }

    @Override
    public final void run() {
        counterA = (counterB + 7) % 128;

        String encodedEvent = decode(
                (char) (30227 - (ViewConfiguration.getTapTimeout() >> 16)),
                "",
                TextUtils.getOffsetBefore("", 0),
                "",
                "\u0000\u0000\u0000\u0000"
        ).intern();

        String eventName = decode(
                (char) (Color.rgb(0, 0, 0) + 16807443),
                "",
                ViewConfiguration.getTapTimeout() >> 16,
                "",
                "\u0000\u0000\u0000\u0000"
        ).intern();

        EventTracker.getEventLogger(owner.tracker).onEvent(encodedEvent);
        owner.tracker.track(eventName, ActivityLifecycleListener.getActivityInfo(activity));

        counterB = (counterA + 43) % 128;
        if (counterB % 2 != 0) {
            return;
        }

        throw null;
    }

    // Decodes an obfuscated string constant.
    private static String decode(char keyA, String cipher, int keyB, String keyMaterial, String state) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = keyMaterial != null ? keyMaterial.toCharArray() : null;
        char[] cipherChars = cipher != null ? cipher.toCharArray() : null;

        synchronized (ConfigDecodeState.lock) {
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            char[] decoded;

            keyCopy[0] = (char) (keyA ^ keyCopy[0]);
            stateCopy[2] += (char) keyB;

            decoded = new char[cipherChars.length];
            ConfigDecodeState.index = 0;

            while (ConfigDecodeState.index < cipherChars.length) {
                int idx1 = ConfigDecodeState.index % 4;
                int idx2 = (ConfigDecodeState.index + 2) % 4;
                int idx3 = (ConfigDecodeState.index + 3) % 4;

                char carry = stateCopy[idx2];
                ConfigDecodeState.lastChar = (char) ((keyCopy[idx1] * 32718 + carry) % 65535);
                stateCopy[idx3] = (char) ((keyCopy[idx3] * 32718 + carry) / 65535);
                keyCopy[idx3] = ConfigDecodeState.lastChar;

                decoded[ConfigDecodeState.index] = (char) (ConfigDecodeState.lastChar
                        ^ cipherChars[ConfigDecodeState.index]
                        ^ tokenTime
                        ^ flagKey
                        ^ charKey);

                ConfigDecodeState.index++;
            }

            return new String(decoded);
        }
    }
}
