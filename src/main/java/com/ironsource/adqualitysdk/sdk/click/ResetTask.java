/*
 * Empties the registry's map and then sets it to null, after which getAd and getAdValue return
 * null for every key.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class ResetTask extends CallbackTask {
    private AdRegistry registry;

    public ResetTask(final AdRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void run() {
        AdRegistry.getAds(this.registry).clear();
        AdRegistry.setAds(this.registry, null);
    }
}
