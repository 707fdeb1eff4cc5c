/*
 * Holds one fixed string value, which Ad reads through getValue once the ad is loaded.
 */
package com.ironsource.adqualitysdk.sdk.click;

public final class AdData {
    private final String value;

    public AdData(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
