/*
 * Stores each generated event in the tracker's store, then dispatches it through the tracker with
 * a NotifyTask, which flushes the tracker's pending events when it runs.
 */
package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

class EventGeneratedListener implements EventGenerator.EventListener {
    final EventTracker tracker;

    public EventGeneratedListener(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        EventTracker.getEventStore(tracker).store(event);
        EventTracker.dispatchEvent(tracker, event, new NotifyTask(this));
    }
}
