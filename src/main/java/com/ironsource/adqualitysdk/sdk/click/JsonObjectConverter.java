package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

final class JsonObjectConverter implements JsonUtils.ValueExtractor {
    @Override
    public final Object extractValue(final JSONObject jsonObject, final String s) {
        return new AdInfo(jsonObject.optJSONObject(s));
    }
}
