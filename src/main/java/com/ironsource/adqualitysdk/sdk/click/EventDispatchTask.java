/*
 * Delivers one JSON event to each EventReceiver in the list, in list order. The raw list is cast,
 * so an element that is not an EventReceiver throws ClassCastException, and an exception from any
 * receiver stops delivery to the receivers after it.
 */
package com.ironsource.adqualitysdk.sdk.click;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

final class EventDispatchTask extends CallbackTask {
    private List listeners;
    private JSONObject event;

    public EventDispatchTask(List listeners, JSONObject event) {
        this.listeners = listeners;
        this.event = event;
    }

    @Override
    public final void execute() throws UnsupportedEncodingException {
        for (EventReceiver listener : (List<EventReceiver>) listeners) {
            listener.onEventReceived(event);
        }
    }
}
