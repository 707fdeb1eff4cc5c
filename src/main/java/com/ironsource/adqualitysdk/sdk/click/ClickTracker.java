/*
 * Tracks ad click requests: handleClick rejects requests with an empty URL or payload, queues the
 * rest while SdkState is not ready or tracks them at once, and returns storage.get for the
 * request's cache key. The constructor registers a ready callback that copies and clears the
 * pending list under the tracker's monitor, then runs the copied tasks outside it. trackRequest
 * builds a fetch URL from a decoded prefix, the request path and the client id, and, when SdkState
 * is initialized and enabled, hands a task to ThreadUtils.runInBackground. That task fetches the
 * URL, parses an accepted response, stores the parsed body under the cache key and posts it to the
 * callback through MainThreadPoster. When the settings config is not loaded, tracking is deferred
 * until a listener reports it loaded, and a 403 or 404 on a matching URL invalidates the request
 * and sends it through handleClick again.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adapters.ironsource.StringUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickTracker {

    /**
     * Static counters shared by every instance; many methods advance them modulo 128 on each call.
     */
    private static int phase;
    private static int rotation;

    private static String defaultParam;

    /**
     * Built once in the constructor from two decoded names; the background task writes parsed
     * results here and handleClick reads from it.
     */
    private ClickStorage storage;
    private TrackerSettings settings;
    private String clientId;
    /**
     * Tasks queued by handleClick while the SDK is not ready; guarded by this tracker's monitor
     * and drained by the ready callback set up in the constructor.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Wraps the URL and payload in a UrlClickRequest and delegates to handleClick, so it returns
     * null when either is empty and otherwise the stored value for that request's key; a freshly
     * tracked result reaches the caller only through callback.
     */
    public final String resolveUrl(String urlString, String payload, ClickCallback callback) {
        String clickId = handleClick(new ClickRequest.UrlClickRequest(urlString, payload), callback);
        int next = phase + 13;
        rotation = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return clickId;
    }

    static {
        // initState must run before the decrypt call below, because decrypt reads the table,
        // offset and mode flags it sets. Those fields are declared further down but have no
        // initializers, so class initialization does not overwrite these values when it reaches
        // their declarations.
        phase = 1;
        initState();

        // defaultParam is decoded once at class load and interned; the background parse step
        // passes it to ThreadUtils.combine.
        String raw = decrypt(null, null, 127 - (ViewConfiguration.getTapTimeout() >> 16),
                "");
        defaultParam = raw.intern();

        phase = (rotation + 53) % 128;
    }

    /**
     * Sets the configuration read by decrypt; because it is public, a later call changes what
     * every following decrypt call reads. decryptTaskString uses its own fields and is unaffected.
     */
    public static void initState() {
        useChars = true;
        useBytes = true;
        offset = 253;
        table = new char[]{};
    }

    /**
     * Reads clientId under the tracker's monitor, the same lock handleClick and the ready callback
     * hold while they touch pendingTasks.
     */
    private synchronized String getClientId() {
        int next = phase = (rotation + 123) % 128;
        String clientId = this.clientId;

        int step = next + 9;
        rotation = step % 128;
        if (step % 2 == 0) {
            return clientId;
        } else {
            throw null;
        }
    }

    /**
     * This accessor and the ones below let the anonymous task classes reach private instance state
     * through an explicit tracker argument.
     */
    public static TrackerSettings getSettings(ClickTracker tracker) {
        int next = rotation + 19;
        phase = next % 128;

        TrackerSettings settings = tracker.settings;
        if (next % 2 == 0) {
            throw null;
        }
        return settings;
    }

    public static String getDefaultParam() {
        int next = phase + 59;
        rotation = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return defaultParam;
    }

    /**
     * Returns the live list, not a copy, so callers must hold the tracker's monitor while using
     * it, as the ready callback does.
     */
    public static List getPendingTasks(ClickTracker tracker) {
        int current = rotation;
        phase = (current + 45) % 128;

        List list = tracker.pendingTasks;
        int next = current + 103;
        phase = next % 128;
        if (next % 2 == 0) {
            int quotient = 6 / 0;
        }

        return list;
    }

    public static ClickStorage getStorage(ClickTracker tracker) {
        int next = rotation + 115;
        phase = next % 128;
        ClickStorage clickStorage = tracker.storage;

        if (next % 2 == 0) {
            throw null;
        }
        return clickStorage;
    }

    /**
     * Entry point for queued and deferred tasks to reach the private trackRequest. It skips
     * handleClick's empty checks and readiness queueing, though trackRequest still requires the
     * SDK to be initialized and enabled.
     */
    public static void dispatchTrack(ClickTracker tracker, ClickRequest request, ClickCallback callback) {
        phase = (rotation + 3) % 128;
        tracker.trackRequest(request, callback);
        phase = (rotation + 7) % 128;
    }

    // Decodes an obfuscated string by reading the encoded input backwards through the lookup table.
    private static String decrypt(String charText, int[] codes, int tableOffset, String byteText) {
        byte[] bytes = null;
        char[] charArray = null;

        // The input string is converted before the lock is taken; any exception from getBytes is
        // passed to rethrow and escapes unchecked.
        if (byteText != null) {
            try {
                bytes = byteText.getBytes("");
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        if (charText != null) {
            charArray = charText.toCharArray();
        }

        // The loop counters live in DecoderState and are shared with decryptTaskString, so each
        // decoder holds DecoderState.lock for the whole pass.
        synchronized (DecoderState.lock) {

            char[] data = table;
            int shift = offset;

            // The mode flags choose the source: the byte input when useBytes is set, else the char
            // input, else the int array, and the chosen source must be non-null. Byte values have
            // tableOffset added before indexing, while char and int values have it subtracted.
            if (useBytes) {
                DecoderState.length = bytes.length;
                char[] decodedBytes = new char[DecoderState.length];

                DecoderState.index = 0;
                // Output is filled from the end of the input backwards: for an input of length 3,
                // position 0 reads input index 2 and position 2 reads index 0, so the mapped
                // characters come out in reverse order.
                while (DecoderState.index < DecoderState.length) {
                    decodedBytes[DecoderState.index] =
                            (char) (data[bytes[(DecoderState.length - 1) - DecoderState.index] + tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decodedBytes);

            } else if (useChars) {

                DecoderState.length = charArray.length;
                char[] decodedChars = new char[DecoderState.length];

                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    decodedChars[DecoderState.index] =
                            (char) (data[charArray[(DecoderState.length - 1) - DecoderState.index] - tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decodedChars);

            } else {
                DecoderState.length = codes.length;
                char[] decodedFallback = new char[DecoderState.length];

                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    decodedFallback[DecoderState.index] =
                            (char) (data[codes[(DecoderState.length - 1) - DecoderState.index] - tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decodedFallback);
            }
        }
    }

    /**
     * Decoder configuration written by initState and read only by decrypt.
     */
    private static boolean useChars;
    private static boolean useBytes;
    private static int offset;
    private static char[] table;

    // Decoder and branch state used by the background tracking task.
    private static int taskPhase = 1;
    private static int taskOffset = 173;
    private static int taskRotation;
    private static boolean taskUseBytes = true;
    private static boolean taskUseChars = true;
    private static char[] taskTable = {};

    // Same decoding scheme as decrypt, with the tracking task's own table and offset.
    private static String decryptTaskString(String charText, int[] codes, int tableOffset, String byteText) {
        byte[] bytes = null;
        char[] charArray = null;

        if (byteText != null) {
            try {
                bytes = byteText.getBytes("");
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        if (charText != null) {
            charArray = charText.toCharArray();
        }

        synchronized (DecoderState.lock) {

            char[] data = taskTable;
            int shift = taskOffset;

            // These flags, the table and the offset are fixed by their initializers, because
            // initState never writes the task decoder's fields.
            if (taskUseBytes) {
                DecoderState.length = bytes.length;
                char[] decodedBytes = new char[DecoderState.length];

                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    decodedBytes[DecoderState.index] =
                            (char) (data[bytes[(DecoderState.length - 1) - DecoderState.index] + tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decodedBytes);

            } else if (taskUseChars) {

                DecoderState.length = charArray.length;
                char[] decodedChars = new char[DecoderState.length];

                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    decodedChars[DecoderState.index] =
                            (char) (data[charArray[(DecoderState.length - 1) - DecoderState.index] - tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decodedChars);

            } else {
                DecoderState.length = codes.length;
                char[] decodedFallback = new char[DecoderState.length];

                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    decodedFallback[DecoderState.index] =
                            (char) (data[codes[(DecoderState.length - 1) - DecoderState.index] - tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decodedFallback);
            }
        }
    }

    public ClickTracker(Context context, TrackerSettings settings, final String clientId) {
        // Storage is created from two decoded names before settings and clientId are assigned.
        this.storage = new ClickStorage(
                context,
                decrypt(null, null, 127 - View.resolveSize(0, 0),
                        "").intern(),
                decrypt(null, null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        "").intern());

        this.settings = settings;
        this.clientId = clientId;

        // The callback copies pendingTasks and clears it while holding the tracker's monitor, then
        // runs the copy after releasing it, so queued tasks run without the lock and anything
        // added during the run stays in the list.
        SdkState.getInstance().addReadyCallback(new ReadyCallback() {
            @Override
            public final void onReady() {

                List<Runnable> copy;

                synchronized (ClickTracker.this) {
                    copy = new ArrayList<>(getPendingTasks(ClickTracker.this));
                    getPendingTasks(ClickTracker.this).clear();
                }

                // Each queued task runs on whatever thread delivers onReady and calls
                // dispatchTrack for its request.
                for (Runnable runnable : copy) {
                    runnable.run();
                }
            }
        });
    }

    public final String handleClick(final ClickRequest request, final ClickCallback callback) {

        // TextUtils.isEmpty treats null as empty, so a null or empty URL or payload is rejected
        // before any tracking or storage lookup.
        if (TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(request.getPayload())) {
            return null;
        }

        // The key is read before tracking starts, so the lookup at the end uses the key the
        // request had on entry.
        final String cacheKey = request.getCacheKey();
        boolean isReady;

        // The readiness check and the enqueue share the monitor the ready callback drains the list
        // under.
        synchronized (this) {

            if (!SdkState.getInstance().isReady()) {
                pendingTasks.add(new CallbackTask() {
                    @Override
                    public final void execute() {
                        dispatchTrack(ClickTracker.this, request, callback);
                    }
                });
                isReady = false;
            } else {
                isReady = true;
            }
        }

        // When ready, tracking starts outside the lock, so the network hand-off never happens
        // while the monitor is held.
        if (isReady) {
            trackRequest(request, callback);
        }

        // Returns immediately with the stored value for the key; the tracked result arrives later
        // through callback.
        return storage.get(cacheKey);
    }

    private void trackRequest(final ClickRequest request, final ClickCallback callback) {
        final String path = request.getPath();

        // The client id is read under the monitor and joined with the decoded prefix and the
        // request path by StringUtil.append to form the fetch URL.
        StringBuilder builder = new StringBuilder().append(getClientId());
        String fullUrl = StringUtil.append(
                decrypt(null, null,
                        ExpandableListView.getPackedPositionType(0L) + 127,
                        ""),
                path,
                builder);

        final String cacheKey = request.getCacheKey();

        // Nothing is fetched unless SdkState reports both initialized and enabled; otherwise the
        // request is dropped and callback never fires.
        if (SdkState.getInstance().isInitialized()) {
            int next = rotation + 91;
            phase = next % 128;
            boolean enabled = SdkState.getInstance().isEnabled();
            if (next % 2 == 0) {
                int quotient = 11 / 0;
            }

            if (enabled) {
                ThreadUtils.runInBackground(new CallbackTask() {
                    @Override
                    public final void execute() {
                        // Runs the whole fetch and parse sequence with the URL and cache key
                        // captured when trackRequest ran.
                        taskPhase = (taskRotation + 77) % 128;
                        handleResponse(fullUrl, request, cacheKey, callback);
                        taskPhase = (taskRotation + 85) % 128;
                    }

                    // Registers a listener that removes itself first and then re-dispatches
                    // through dispatchTrack, which rebuilds the URL and starts a new background
                    // task.
                    private void waitForSettingsThenTrack(final ClickRequest request, final ClickCallback callback) {

                        getSettings(ClickTracker.this).getConfig().addListener(new ClickResultListener() {
                            @Override
                            public final void onLoaded() {
                                getSettings(ClickTracker.this).getConfig().removeListener(this);
                                ClickTracker.dispatchTrack(ClickTracker.this, request, callback);
                            }
                        });
                        taskRotation = (taskPhase + 49) % 128;
                    }

                    // With the config not loaded, tracking waits for settings. An accepted
                    // response has its body parsed, stored under the cache key and posted to the
                    // callback, while a body the decoded charset cannot encode is logged and
                    // dropped. A 403 or 404 on a matching URL is retried through handleClick, and
                    // other failures are dropped once settings are loaded. Exceptions wait for
                    // settings if they are not loaded and are logged otherwise.
                    private void handleResponse(String url, ClickRequest request, String cacheKey, final ClickCallback callback) {

                        taskPhase = (taskRotation + 49) % 128;
                        if (getSettings(ClickTracker.this).getConfig().isLoaded()) {

                            try {
                                // fetch may return null; a null response skips the success branch
                                // and falls through to the checks below.
                                HttpResponse response = ResponseUtils.fetch(url);

                                if (response != null) {
                                    int step = taskRotation + 95;
                                    taskPhase = step % 128;
                                    if (step % 2 == 0 ? response.getStatus().getCode() == 27621
                                            : response.getStatus().getCode() == 200) {
                                        String body = ResponseUtils.readBody(response);
                                        // parseResponse may throw JSONException for a body that is
                                        // not JSON, which lands in the catch block below.
                                        final String parsedBody = parseResponse(body);

                                        long threadTime = SystemClock.currentThreadTimeMillis();
                                        // The parsed body is checked against the encoder of a
                                        // decoded charset name; if it cannot be encoded, it is
                                        // logged together with the URL and discarded without
                                        // storing or calling back.
                                        if (!Charset.forName(decryptTaskString(null, null,
                                                (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 126,
                                                "").intern()).newEncoder().canEncode(parsedBody)) {
                                            String tag = decryptTaskString(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "").intern();
                                            StringBuilder messageBuilder = new StringBuilder().append(decryptTaskString(null, null, 127 - (android.os.Process.myPid() >> 22), "").intern());
                                            String message = messageBuilder.append(url).append(decryptTaskString(null, null, (ViewConfiguration.getScrollBarSize() >> 8) + 127, "").intern()).toString();

                                            ErrorLogger.log(tag, message, null, false);
                                            return;
                                        }

                                        // An empty parsed body is neither stored nor reported, so
                                        // callback never fires for this click.
                                        if (!TextUtils.isEmpty(parsedBody)) {
                                            getStorage(ClickTracker.this).put(cacheKey, parsedBody);

                                            // The value is stored first, then onResult is posted
                                            // through MainThreadPoster instead of being called on
                                            // the fetching thread.
                                            MainThreadPoster.post(new CallbackTask() {
                                                @Override
                                                public final void execute() {
                                                    callback.onResult(parsedBody);
                                                }
                                            });
                                        }
                                        return;
                                    }
                                }

                                // The config is checked again here because it can change while the
                                // fetch runs.
                                if (getSettings(ClickTracker.this).getConfig().isLoaded()) {
                                    // Only a 403 or 404 whose URL contains a decoded marker is
                                    // retried. invalidate runs before handleClick, so the retry
                                    // passes through the normal empty checks and the
                                    // queue-or-track path with the invalidated request. Every
                                    // other status is dropped.
                                    if (response != null && (response.getStatus().getCode() == 403 || response.getStatus().getCode() == 404) && url.contains(decryptTaskString(null, null, View.MeasureSpec.getMode(0) + 127, "").intern())) {

                                        request.invalidate();
                                        ClickTracker.this.handleClick(request, callback);
                                    }
                                    return;
                                }

                                // Reached when the config stopped being loaded during the fetch;
                                // tracking is re-dispatched once settings load.
                                taskPhase = (taskRotation + 49) % 128;
                                waitForSettingsThenTrack(request, callback);

                            } catch (Exception e) {
                                // A failed fetch or parse is deferred when settings are not
                                // loaded, and otherwise logged with the exception and the URL and
                                // then dropped.
                                if (!getSettings(ClickTracker.this).getConfig().isLoaded()) {
                                    waitForSettingsThenTrack(request, callback);
                                    return;
                                }

                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                String tag = decryptTaskString(null, null, 127 - (fraction > 0.0F ? 1 : (fraction == 0.0F ? 0 : -1)), "").intern();
                                StringBuilder logMessage = new StringBuilder();
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                String message = StringUtil.append(
                                        decryptTaskString(null, null, 128 - (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)), ""),
                                        url, logMessage);

                                ErrorLogger.log(tag, message, e, false);
                            }

                        } else {
                            waitForSettingsThenTrack(request, callback);
                        }
                    }

                    private String parseResponse(String raw) throws JSONException {

                        // Throws JSONException for a body that is not a JSON object; the exception
                        // propagates out of handleResponse's try block into its catch.
                        JSONObject json = new JSONObject(raw);

                        // optString returns an empty string for a missing key, so a body without
                        // this field comes back unchanged.
                        String url = json.optString(decryptTaskString(null, null, 126 - TextUtils.lastIndexOf("", '0', 0, 0), "").intern());
                        if (TextUtils.isEmpty(url)) {
                            int step = taskRotation + 15;
                            int wrapped = step % 128;
                            taskPhase = wrapped;
                            if (step % 2 == 0) {
                                throw null;
                            }
                            wrapped += 15;
                            taskRotation = wrapped % 128;
                            if (wrapped % 2 != 0) {
                                throw null;
                            }
                            return raw;
                        }

                        // The two remaining fields also default to empty strings when absent, and
                        // ThreadUtils.combine receives them together with defaultParam and the URL
                        // value.
                        String installId = json.optString(decryptTaskString(null, null, (ViewConfiguration.getTapTimeout() >> 16) + 127, "").intern());

                        String userCreationType = json.optString(decryptTaskString(null, null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "").intern());

                        return ThreadUtils.combine(url, ClickTracker.getDefaultParam(), installId, userCreationType);
                    }
                });
            }
        }

        int next = rotation + 9;
        phase = next % 128;
        if (next % 2 == 0) {
            int quotient = 5 / 0;
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape from methods that do not declare it.
     * The RuntimeException return type lets callers write throw rethrow(th) to satisfy flow
     * analysis, although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
