package com.ironsource.adqualitysdk.sdk.click;

/**
 * A registered ad: loading until its data is submitted, then shown through an action that gets its
 * value, with the listener told which ad was shown.
 */
public final class Ad {

    public interface Action {
        void show(String value);
    }

    public interface Listener {
        void onShown(String key);
    }

    private final String key;
    private AdData data;
    private Listener listener;

    public Ad(final String key) {
        this.key = key;
    }

    public final boolean isLoading() {
        // Loading until load gets non-null data; loading null makes it loading again.
        return data == null;
    }

    public final String getValue() {
        return data != null ? data.getValue() : null;
    }

    public final void setListener(final Listener listener) {
        this.listener = listener;
    }

    public final void load(final AdData data) {
        this.data = data;
    }

    public final void show(final Action action) {
        // The action always runs, with null as its value while loading. The listener hears the key
        // only afterwards.
        action.show(getValue());
        if (listener != null) {
            listener.onShown(key);
        }
    }
}
