/*
 * Holds a source that fetches string maps by key and page, plus a base address. Static accessors
 * give the rest of the package access to both.
 */
package com.ironsource.adqualitysdk.sdk.click;

import java.util.List;
import java.util.Map;

final class DataLoader {

    interface LoadCallback {
        void onLoaded(List<AdRecord> records);
    }

    interface ResultCallback {
        void onResult(int resultCode);
    }

    interface Source {
        Map<String, String> fetch(String key, int page);
    }

    private final Source source;
    private final String baseUrl;

    DataLoader(final Source source, final String baseUrl) {
        this.source = source;
        this.baseUrl = baseUrl;
    }

    static Source getSource(final DataLoader loader) {
        return loader.source;
    }

    static String resolveKey(final DataLoader loader, final String key) {
        // Joins the two with no separator: base a/ and key b give a/b, while base a and key b give
        // ab.
        return loader.baseUrl + key;
    }

    static String getBaseUrl(final DataLoader loader) {
        return loader.baseUrl;
    }
}
