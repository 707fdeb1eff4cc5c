/*
 * When run, loads the stored AdData into the Ad registered under its key; if no ad is found,
 * including after a reset has nulled the registry map, nothing happens.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class SubmitTask extends CallbackTask {
    private AdRegistry registry;
    private String key;
    private AdData data;
    private boolean forced;

    public SubmitTask(final AdRegistry registry, final String key, final AdData data, final boolean forced) {
        this.registry = registry;
        this.key = key;
        this.data = data;
        this.forced = forced;
    }

    @Override
    public final void run() {
        final Ad ad = AdRegistry.getAd(this.registry, this.key);
        if (ad != null) {
            ad.load(this.data);
        }
    }
}
