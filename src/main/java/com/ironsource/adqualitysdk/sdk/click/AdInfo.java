/*
 * Wraps a JSON object given at construction and exposes no accessor for it.
 */
package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

final class AdInfo {
    private final JSONObject json;

    AdInfo(final JSONObject json) {
        this.json = json;
    }
}
