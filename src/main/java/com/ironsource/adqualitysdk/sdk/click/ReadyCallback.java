/*
 * Run by SdkState.Manager.onSuccess on each successful response; it may throw
 * UnsupportedEncodingException.
 */
package com.ironsource.adqualitysdk.sdk.click;

import java.io.UnsupportedEncodingException;

interface ReadyCallback {
    void onReady() throws UnsupportedEncodingException;
}
