package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

/**
 * Turns the named events it is given into event objects for its listener; the caller hands it in.
 */
interface EventGenerator {

    interface EventListener {
        void onEventGenerated(JSONObject event);
    }

    /**
     * Takes an event's name; the built events go to an EventListener.
     */
    void onEvent(String event);
}
