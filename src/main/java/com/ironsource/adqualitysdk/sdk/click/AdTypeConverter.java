/*
 * Turns the int at an index of a JSON array into an ad type through ISAdQualityAdType.fromInt;
 * optInt gives 0 for a missing or non-numeric entry.
 */
package com.ironsource.adqualitysdk.sdk.click;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

final class AdTypeConverter implements JsonUtils.ItemExtractor {
    @Override
    public final Object extractItem(final JSONArray jsonArray, final int index) {
        return ISAdQualityAdType.fromInt(jsonArray.optInt(index));
    }
}
