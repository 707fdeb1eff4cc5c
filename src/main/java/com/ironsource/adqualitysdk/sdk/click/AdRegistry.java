/*
 * Keeps a map from string keys to Ad objects that register fills and the task classes read through
 * the static accessors, which reach a given registry's map from outside. The map can be replaced
 * or set to null through setAds, so getAd and getAdValue check for a null map and return null
 * rather than reading it.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdRegistry {

    public interface Callback extends WebViewHolder {}

    private Map<String, Ad> adsByKey;

    public AdRegistry() {
        this.adsByKey = new HashMap<String, Ad>();
        final Handler handler = new Handler(Looper.getMainLooper());
    }

    public static Ad getAd(final AdRegistry registry, final String key) {
        final Map<String, Ad> map = registry.adsByKey;
        if (map != null) {
            return map.get(key);
        }
        return null;
    }

    public static Map setAds(final AdRegistry registry, final Map map) {
        registry.adsByKey = map;
        return map;
    }

    /**
     * Registering a key that is already present replaces its Ad with a new one.
     */
    public final void register(final String key) {
        this.adsByKey.put(key, new Ad(key));
    }

    /**
     * Scans a snapshot copy of the values so the map may change during the scan; returns false at
     * the first ad that reports loading, and true for an empty map.
     */
    public final synchronized boolean isIdle() {
        for (final Ad ad : new ArrayList<Ad>(this.adsByKey.values())) {
            if (ad.isLoading()) {
                return false;
            }
        }
        return true;
    }

    public final String getAdValue(final String key) {
        Ad ad;
        if (this.adsByKey != null) {
            ad = this.adsByKey.get(key);
        }
        else {
            ad = null;
        }
        if (ad != null) {
            return ad.getValue();
        }
        return null;
    }

    public static Map getAds(final AdRegistry registry) {
        return registry.adsByKey;
    }
}
