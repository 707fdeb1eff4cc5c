/*
 * Told of a response, or of a failed one together with a message.
 */
package com.ironsource.adqualitysdk.sdk.click;

interface ResponseListener {
    void onResponse(HttpResponse response);

    void onError(HttpResponse response, String message);
}
