/*
 * Told when loading is done; SdkConfig keeps these through addListener.
 */
package com.ironsource.adqualitysdk.sdk.click;

public interface ClickResultListener {
    void onLoaded();
}
