/*
 * Runs the given ClickStorage flush callback when executed, so a flush can be queued as a
 * CallbackTask.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class FlushTask extends CallbackTask {
    private ClickStorage.FlushCallback listener;

    public FlushTask(ClickStorage.FlushCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.flush();
    }
}
