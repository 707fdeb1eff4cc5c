/*
 * Passes an HTTP response and a message string, unchanged, to the sink reached through
 * owner.parent. EncryptedMessageTask instead adds an id and decoded parts to its message.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class SendStringTask extends CallbackTask {
    private BatchCallback owner;
    private HttpResponse response;
    private String message;

    public SendStringTask(BatchCallback callback, HttpResponse response, String message) {
        this.owner = callback;
        this.response = response;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.parent.sink.send(response, message);
    }
}
