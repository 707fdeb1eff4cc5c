/*
 * Accepts an HTTP response, either alone or together with a message.
 */
package com.ironsource.adqualitysdk.sdk.click;

interface BatchSink {
    void send(HttpResponse response);

    void send(HttpResponse response, String message);
}
