/*
 * Pairs a JSON object with its id; DataLoader's load callback receives lists of these.
 */
package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

final class AdRecord {
    private final JSONObject json;
    private final String id;

    AdRecord(final JSONObject json, final String id) {
        this.json = json;
        this.id = id;
    }
}
