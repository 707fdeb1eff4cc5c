/*
 * For each generated event, stores it in the tracker's event store and then sends it through the
 * tracker's batch sender, together with the batch the batch manager holds under the tracker's
 * batch key. The result goes to a BatchCallback built from this listener, whose tasks reach sink
 * as owner.parent.sink.
 */
package com.ironsource.adqualitysdk.sdk.click;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BatchEventListener implements EventGenerator.EventListener {
    final EventTracker tracker;
    final JSONArray array;
    final List list;
    final BatchSink sink;

    public BatchEventListener(EventTracker tracker, JSONArray array, List list, BatchSink sink) {
        this.tracker = tracker;
        this.array = array;
        this.list = list;
        this.sink = sink;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        // Storing comes first, so the event is recorded before the send starts.
        EventTracker.getEventStore(tracker).store(event);
        EventTracker.getBatchSender(tracker).sendBatch(
                EventTracker.getBatchManager(tracker).getBatch(EventTracker.getBatchKey(tracker)),
                event,
                new BatchCallback(this));
    }
}
