/*
 * getPayload reads the config stored by init, so calling it before init throws
 * NullPointerException.
 */
package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

abstract class BaseTask {
    private SdkConfig config;

    final void init(final SdkConfig config) {
        this.config = config;
    }

    final JSONObject getPayload() {
        return config.getPayload();
    }
}
