/*
 * Reads the wall clock and the elapsed realtime since boot, both in milliseconds.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.os.SystemClock;

final class TimeUtils {
    static long currentTime() {
        return System.currentTimeMillis();
    }

    static long elapsedTime() {
        return SystemClock.elapsedRealtime();
    }
}
