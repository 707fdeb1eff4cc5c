/*
 * When run, finds the Ad registered under its key and calls show with the stored action; a missing
 * key or a nulled registry map makes it do nothing.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class ShowTask extends CallbackTask {

    private AdRegistry registry;
    private String key;
    private Ad.Action action;

    public ShowTask(final AdRegistry registry, final String key, final Ad.Action action) {
        this.registry = registry;
        this.key = key;
        this.action = action;
    }

    @Override
    public final void run() {
        final Ad ad = AdRegistry.getAd(this.registry, this.key);
        if (ad != null) {
            ad.show(this.action);
        }
    }
}
