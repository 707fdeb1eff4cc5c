package com.ironsource.adqualitysdk.sdk.click;

import android.content.Context;

/**
 * A request the caller hands in; it sends itself and reports to the listener.
 */
interface AdRequest {
    /**
     * SdkState.Manager.retry calls this again on every retry, each time with a new handler.
     */
    void send(Context context, ResponseListener listener);
}
