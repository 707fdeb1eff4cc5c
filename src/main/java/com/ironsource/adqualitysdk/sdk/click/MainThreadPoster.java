/*
 * One static handler on the main looper queues the tasks there. Posts from any thread run on the
 * main thread in order, and delayed ones run after their delay.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.os.Handler;
import android.os.Looper;

final class MainThreadPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void post(final Runnable task) {
        handler.post(task);
    }

    static void postDelayed(final Runnable task, final long delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
