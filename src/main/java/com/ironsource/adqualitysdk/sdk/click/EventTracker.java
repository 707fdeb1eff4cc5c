/*
 * Each tracked event is one JSON object that holds the data under its name, and each call hands it
 * to a new EventGeneratedListener. Pending events wait in the process-wide EventQueue. saveState
 * appends them to the batch that BatchManager returns for batchKey, while flushPending and recover
 * discard them. Other classes in the package reach the collaborators through the static accessors,
 * and dispatchEvent posts the receiver task and then the completion runnable to the main thread.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores each tracked event, dispatches it to the receivers and then flushes the pending events;
 * saving moves the events still pending into the saved batch.
 */
final class EventTracker {

    interface BatchSender {
        void sendBatch(JSONArray batch, JSONObject event, BatchCallback callback);
    }

    interface BatchManager {
        JSONArray getBatch(String key);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Captures whichever default handler is installed when the tracker is built; a later change to
     * the default is not seen here.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * This is the shared singleton, so every tracker reads and empties the same queue.
     */
    private final EventQueue eventStore = EventQueue.getInstance();
    private final EventGenerator eventLogger;
    private final BatchSender batchSender;
    private final BatchManager batchManager;
    private final String batchKey;
    private final List<EventReceiver> receivers;
    private final long delayMs;

    EventTracker(final EventGenerator eventLogger, final BatchSender batchSender, final BatchManager batchManager,
            final String batchKey, final List<EventReceiver> receivers, final long delayMs) {
        this.eventLogger = eventLogger;
        this.batchSender = batchSender;
        this.batchManager = batchManager;
        this.batchKey = batchKey;
        this.receivers = receivers;
        this.delayMs = delayMs;
    }

    // The event is its data under its name.
    final void track(final String name, final JSONObject data) {
        try {
            // put throws JSONException for a null name, and that exception is then logged with the
            // name as the message.
            new EventGeneratedListener(this).onEventGenerated(new JSONObject().put(name, data));
        } catch (JSONException e) {
            ErrorLogger.log(getClass().getName(), name, e);
        }
    }

    final void saveState() {
        // flush swaps in a new array under the queue's lock, so events stored while this runs wait
        // for the next save.
        final JSONArray pending = eventStore.flush();
        final JSONArray batch = batchManager.getBatch(batchKey);
        for (int i = 0; i < pending.length(); i++) {
            // Appends in order to the returned batch: pending [a, b] and batch [x] give [x, a, b].
            // The queue is empty afterwards.
            batch.put(pending.opt(i));
        }
    }

    static EventGenerator getEventLogger(final EventTracker tracker) {
        return tracker.eventLogger;
    }

    static EventQueue getEventStore(final EventTracker tracker) {
        return tracker.eventStore;
    }

    static BatchSender getBatchSender(final EventTracker tracker) {
        return tracker.batchSender;
    }

    static BatchManager getBatchManager(final EventTracker tracker) {
        return tracker.batchManager;
    }

    static String getBatchKey(final EventTracker tracker) {
        return tracker.batchKey;
    }

    static Handler getHandler(final EventTracker tracker) {
        return tracker.handler;
    }

    static Thread.UncaughtExceptionHandler getDefaultHandler(final EventTracker tracker) {
        return tracker.defaultHandler;
    }

    static long getDelayMs(final EventTracker tracker) {
        return tracker.delayMs;
    }

    static boolean isResultValid(final EventTracker tracker, final int resultCode) {
        // Only status 200 counts, so 204 or any other code returns false.
        return resultCode == HttpURLConnection.HTTP_OK;
    }

    static void dispatchEvent(final EventTracker tracker, final JSONObject event, final Runnable done) {
        MainThreadPoster.post(new EventDispatchTask(tracker.receivers, event));
        // Both tasks go into the same main-looper queue, so done runs after the receiver task.
        MainThreadPoster.post(done);
    }

    static void flushPending(final EventTracker tracker) {
        // The returned events are dropped, so nothing pending reaches a batch.
        tracker.eventStore.flush();
    }

    // A check saves what is pending; recovering from a failed check drops it.
    static void performCheck(final EventTracker tracker) {
        tracker.saveState();
    }

    static void recover(final EventTracker tracker) {
        tracker.eventStore.flush();
    }
}
