/*
 * When run, it saves the owner's tracker state. Because it overrides run itself, an exception from
 * saveState is not passed to CallbackTask's onError.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.app.Activity;

final class ActivityPauseTask extends CallbackTask {
    private ActivityLifecycleListener owner;
    private Activity activity;

    public ActivityPauseTask(ActivityLifecycleListener listener, Activity activity) {
        owner = listener;
        this.activity = activity;
    }

    @Override
    public final void run() {
        owner.tracker.saveState();
    }
}
