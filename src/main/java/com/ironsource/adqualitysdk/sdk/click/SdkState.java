/*
 * One eager singleton holds the process's config and session. Building a Manager stores its config
 * there, and Manager.onSuccess replaces the session; both take the singleton's lock, which the
 * outer getters also take. Manager keeps its own pending listener, a server time for the next
 * session and a failure count that stretches the retry delay until markDone resets it.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initialized once a manager hands in the config, ready once a response has given a session; the
 * ready callbacks run on every successful response.
 */
final class SdkState {
    private static final SdkState instance = new SdkState();
    /**
     * Nothing in this class removes a callback, so each one runs on every later success. A
     * callback added after a success waits for the next one.
     */
    private final List<ReadyCallback> readyCallbacks = new ArrayList<>();
    private SdkConfig config;
    private SessionData session;

    static SdkState getInstance() {
        return instance;
    }

    final synchronized void addReadyCallback(final ReadyCallback callback) {
        readyCallbacks.add(callback);
    }

    final synchronized boolean isReady() {
        return session != null;
    }

    final synchronized boolean isInitialized() {
        return config != null;
    }

    final boolean isEnabled() {
        // Unlike the methods around it, this one does not lock, though getConfig does. It throws
        // NullPointerException before any Manager exists.
        return getConfig().isEnabled();
    }

    final synchronized SessionData getSession() {
        return session;
    }

    final synchronized SdkConfig getConfig() {
        return config;
    }

    static final class Manager {

        interface Timer {
            void reset();

            void schedule();
        }

        interface Sender {
            void send(String name, String body, ResponseListener listener);
        }

        private final Timer timer;
        private final Sender sender;
        private final int retryDelay;
        private ResponseListener pendingCallback;
        private long serverTime;
        private int failures;

        Manager(final SdkConfig config, final Timer timer, final Sender sender, final int retryDelay) {
            // Locks the same singleton that the outer synchronized methods use; building a second
            // Manager replaces the config.
            synchronized (instance) {
                instance.config = config;
            }
            this.timer = timer;
            this.sender = sender;
            this.retryDelay = retryDelay;
        }

        final SdkState getState() {
            return instance;
        }

        // Paused until a request has been started through retry.
        final boolean isPaused() {
            return pendingCallback == null;
        }

        static Timer getTimer(final Manager manager) {
            return manager.timer;
        }

        static Sender getSender(final Manager manager) {
            return manager.sender;
        }

        static ResponseListener getPendingCallback(final Manager manager) {
            return manager.pendingCallback;
        }

        final void setServerTime(final long serverTime) {
            // Stamped into the next session that onSuccess creates; it is 0 until set.
            this.serverTime = serverTime;
        }

        static void attachHeaders(final JSONObject json, final Map<String, List<String>> headers) throws JSONException {
            for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
                // Skips the null key, such as the status line in an HttpURLConnection header map.
                // Each value list becomes a JSON array and replaces any key with the same name.
                if (header.getKey() != null) {
                    json.put(header.getKey(), new JSONArray(header.getValue()));
                }
            }
        }

        final void onSuccess(final JSONObject json) throws UnsupportedEncodingException {
            final List<ReadyCallback> callbacks;
            synchronized (instance) {
                instance.session = new SessionData(serverTime, TimeUtils.currentTime(), TimeUtils.elapsedTime());
                // The copy is taken under the lock and the callbacks run outside it. Other threads
                // are therefore not blocked while callbacks run, and a callback may add callbacks
                // without changing the list being walked. A callback that throws stops the rest,
                // and the exception propagates.
                callbacks = new ArrayList<>(instance.readyCallbacks);
            }
            for (final ReadyCallback callback : callbacks) {
                callback.onReady();
            }
        }

        static void markDone(final Manager manager) {
            // Resets the backoff, so the next getNextDelay gives retryDelay again.
            manager.failures = 0;
        }

        final int getRetryDelay() {
            return retryDelay;
        }

        // Backs off by one more step of the retry delay for each failure since the last response.
        final int getNextDelay() {
            // With retryDelay 1000, successive calls give 1000, 2000 and 3000; after enough
            // failures the int product overflows.
            return retryDelay * ++failures;
        }

        final void retry(final Context context, final AdRequest request, final boolean force) {
            // The new handler replaces any earlier one before the send, so isPaused is false from
            // here on.
            pendingCallback = new ResponseHandler(this, context, request);
            request.send(context, pendingCallback);
        }
    }
}
