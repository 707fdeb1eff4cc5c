/*
 * A public interface whose single method hands back an SdkConfig.
 */
package com.ironsource.adqualitysdk.sdk.click;

public interface TrackerSettings {
    SdkConfig getConfig();
}
