/*
 * Wraps the JSON object stored under a key in a new AdInfo, passing null when the key is absent or
 * not an object.
 */
package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

final class JsonObjectConverter implements JsonUtils.ValueExtractor {
    @Override
    public final Object extractValue(final JSONObject jsonObject, final String key) {
        return new AdInfo(jsonObject.optJSONObject(key));
    }
}
