/*
 * Turns an ordinal into its constant, for example 2 into BANNER, and any value outside 0 to 2 into
 * null.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    INTERSTITIAL, REWARDED_VIDEO, BANNER;

    public static ISAdQualityAdType fromInt(final int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
