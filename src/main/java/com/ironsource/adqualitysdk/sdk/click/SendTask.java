/*
 * Passes only the HTTP response, with no message, to the sink reached through owner.parent.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class SendTask extends CallbackTask {
    private BatchCallback owner;
    private HttpResponse response;

    public SendTask(BatchCallback callback, HttpResponse response) {
        this.owner = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        owner.parent.sink.send(response);
    }
}
