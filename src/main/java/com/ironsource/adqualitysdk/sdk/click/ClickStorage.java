/*
 * Keeps strings in a private-mode SharedPreferences file with every key prefixed, so prefix p and
 * key id are stored as pid.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the values it is given in the named preferences, under the prefixed key.
 */
public final class ClickStorage {

    interface FlushCallback {
        void flush();
    }

    private final SharedPreferences preferences;
    private final String prefix;

    ClickStorage(final Context context, final String name, final String prefix) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    public final String get(final String key) {
        // Returns null when nothing is stored under the prefixed key.
        return preferences.getString(prefix + key, null);
    }

    public final void put(final String key, final String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        preferences.edit().putString(prefix + key, value).apply();
    }
}
