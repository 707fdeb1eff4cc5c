/*
 * When run, asks the tracker behind the owning EventGeneratedListener to flush its pending events.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class NotifyTask extends CallbackTask {
    private EventGeneratedListener owner;

    public NotifyTask(EventGeneratedListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        EventTracker.flushPending(owner.tracker);
    }
}
