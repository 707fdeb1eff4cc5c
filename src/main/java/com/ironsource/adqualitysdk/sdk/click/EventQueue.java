package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds events until they are flushed; flush empties the queue and gives back what it held.
 */
final class EventQueue {
    private static final EventQueue instance = new EventQueue();
    private JSONArray events = new JSONArray();

    static EventQueue getInstance() {
        return instance;
    }

    final synchronized void store(final JSONObject event) {
        events.put(event);
    }

    final synchronized JSONArray flush() {
        // A fresh array is swapped in instead of clearing, so the caller owns the returned one and
        // later stores never reach it.
        final JSONArray flushed = events;
        events = new JSONArray();
        return flushed;
    }
}
