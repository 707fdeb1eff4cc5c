package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

/**
 * The configuration the caller hands in; listeners hear when it has loaded.
 */
public interface SdkConfig {
    JSONObject getPayload();

    /**
     * Read through SdkState.isEnabled once a Manager has set the config.
     */
    boolean isEnabled();

    boolean isLoaded();

    void addListener(ClickResultListener listener);

    void removeListener(ClickResultListener listener);
}
