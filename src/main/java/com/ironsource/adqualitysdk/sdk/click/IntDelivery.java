/*
 * Hands the integer captured at construction to the owning CountTask's callback, via onCount, when
 * the task runs.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class IntDelivery extends CallbackTask {
    private CountTask owner;
    private int value;

    public IntDelivery(CountTask countTask, int i) {
        this.owner = countTask;
        this.value = i;
    }

    @Override
    public final void run() {
        this.owner.callback.onCount(this.value);
    }
}
