/*
 * When a load result arrives, clears everything pending on the tracker's handler and schedules one
 * new DelayedCheckTask. It runs at once if the result code is valid or skipDelay is set, and
 * otherwise after the tracker's delay.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class DelayedCheckCallback implements DataLoader.ResultCallback {
    final EventTracker tracker;
    private boolean skipDelay;

    public DelayedCheckCallback(EventTracker tracker, boolean skipDelay) {
        this.tracker = tracker;
        this.skipDelay = skipDelay;
    }

    @Override
    public final void onResult(int resultCode) {
        // A null token removes all pending callbacks and messages, so only the newly posted check
        // remains.
        EventTracker.getHandler(tracker).removeCallbacksAndMessages(null);
        long delay = EventTracker.isResultValid(tracker, resultCode) || skipDelay
                ? 0
                : EventTracker.getDelayMs(tracker);
        EventTracker.getHandler(tracker).postDelayed(new DelayedCheckTask(this), delay);
    }
}
