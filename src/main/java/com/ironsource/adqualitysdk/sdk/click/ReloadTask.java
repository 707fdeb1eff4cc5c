/*
 * When run, resets the manager's timer if the config says the SDK is disabled, and otherwise
 * schedules it unless the manager is paused.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class ReloadTask extends CallbackTask {
    private final SdkState.Manager stateManager;

    public ReloadTask(final SdkState.Manager manager) {
        stateManager = manager;
    }

    @Override
    public final void run() {
        // Being disabled wins over being paused, so a paused, disabled manager still gets its
        // timer reset.
        if (!this.stateManager.getState().getConfig().isEnabled()) {
            SdkState.Manager.getTimer(this.stateManager).reset();
            return;
        }
        if (!this.stateManager.isPaused()) {
            SdkState.Manager.getTimer(this.stateManager).schedule();
        }

    }
}
