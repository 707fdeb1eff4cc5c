/*
 * Keeps the callback that is later given a count; it runs nothing itself.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class CountTask {

    interface Callback {
        void onCount(int count);
    }

    final Callback callback;

    CountTask(final Callback callback) {
        this.callback = callback;
    }
}
