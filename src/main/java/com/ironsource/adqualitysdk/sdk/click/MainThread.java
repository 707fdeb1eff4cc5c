package com.ironsource.adqualitysdk.sdk.click;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void post(final Runnable task) {
        handler.post(task);
    }
}
