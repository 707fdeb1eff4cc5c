/*
 * Receives the outcome of a click as one string.
 */
package com.ironsource.adqualitysdk.sdk.click;

public interface ClickCallback {
    void onResult(String result);
}
