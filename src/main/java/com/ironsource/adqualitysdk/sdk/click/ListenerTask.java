/*
 * When run, finds the Ad registered under its key and sets the stored listener on it; a missing
 * key or a nulled registry map makes it do nothing.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class ListenerTask extends CallbackTask {
    private AdRegistry registry;
    private String key;
    private Ad.Listener listener;

    public ListenerTask(final AdRegistry registry, final String key, final Ad.Listener listener) {
        this.registry = registry;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final Ad ad = AdRegistry.getAd(this.registry, this.key);
        if (ad != null) {
            ad.setListener(this.listener);
        }
    }
}
