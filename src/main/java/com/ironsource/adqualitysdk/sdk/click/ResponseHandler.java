/*
 * Handles the result of an HTTP request issued for the SDK state manager. A 2xx response has its
 * JSON logged, a server time read from it, a trimmed copy sent on through the manager's sender,
 * and current time, elapsed time and headers added before the manager's onSuccess gets it. Any
 * other status goes to onError, which logs the code and, unless it is 403, schedules a retry. Keys
 * and log text come from two private string decoders that share static state guarded by lock
 * objects.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

final class ResponseHandler implements ResponseListener {
    /**
     * Manager, context and request are kept so that a scheduled retry can reissue the same request
     * through owner.retry.
     */
    final SdkState.Manager owner;
    final Context context;
    final AdRequest request;
    /**
     * Table and shift feed decryptString, whose two flags are checked in order: decodeEnabled
     * first, then decryptEnabled, so the first true flag picks the input form.
     */
    private static char[] decodeTable = {};
    private static int decodeCounter = 1;
    /**
     * decodeString subtracts this from every character after adding its offset.
     */
    private static int decodeLength = 21;
    private static int decodeShift = 225;
    private static boolean decodeEnabled = true;
    private static boolean decryptEnabled = true;
    private static int decodeIndex;

    public ResponseHandler(final SdkState.Manager manager, final Context context, final AdRequest request) {
        owner = manager;
        this.context = context;
        this.request = request;
    }

    // Shifts each character, then optionally rotates and reverses the result.
    private static String decodeString(int length, String encoded, final int rotation, final int offset, boolean reverse) {
        final char[] charArray = encoded != null ? encoded.toCharArray() : null;
        // The loop index and current character live in static fields of DecodeBuffer, so the whole
        // decode runs under its lock.
        synchronized (DecodeBuffer.lock) {
            char[] data = new char[length];
            DecodeBuffer.index = 0;
            while (DecodeBuffer.index < length) {
                DecodeBuffer.current = charArray[DecodeBuffer.index];
                data[DecodeBuffer.index] = (char)(DecodeBuffer.current + offset);
                data[DecodeBuffer.index] -= (char)decodeLength;
                ++DecodeBuffer.index;
            }
            // Rotates left by rotation places: for length 5 and rotation 2, abcde becomes cdeab,
            // as copy[0..1] moves to the end and copy[2..4] to the front.
            if (rotation > 0) {
                DecodeBuffer.rotation = rotation;
                final char[] copy = new char[length];
                System.arraycopy(data, 0, copy, 0, length);
                System.arraycopy(copy, 0, data, length - DecodeBuffer.rotation, DecodeBuffer.rotation);
                System.arraycopy(copy, DecodeBuffer.rotation, data, 0, length - DecodeBuffer.rotation);
            }
            // Reversal runs after rotation, so cdeab from the example above would become baedc.
            if (reverse) {
                final char[] reversed = new char[length];
                DecodeBuffer.index = 0;
                while (DecodeBuffer.index < length) {
                    reversed[DecodeBuffer.index] = data[length - DecodeBuffer.index - 1];
                    ++DecodeBuffer.index;
                }
                data = reversed;
            }
            return new String(data);
        }
    }

    @Override
    public final void onResponse(final HttpResponse httpResponse) {
        try {
            final int code = httpResponse.getStatus().getCode();
            final String body = httpResponse.getStatus().getBody();
            // Only 2xx codes take the success path; any other code goes to onError and returns
            // before markDone and the retry below.
            if (code >= 200 && code <= 299) {
                final JSONObject json = httpResponse.getJson();
                final long uptime = SystemClock.uptimeMillis();
                // When the decoded boolean field in the body is true, the shared event queue is
                // flushed before the response is used further.
                if (json.optBoolean(decodeString(ExpandableListView.getPackedPositionType(0L) + 3, "", (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1, 128 - View.MeasureSpec.makeMeasureSpec(0, 0), false).intern())) {
                    EventQueue.getInstance().flush();
                }
                SdkLogger.logEvent(
                        decodeString(11 - android.os.Process.getGidForName(""), "", android.os.Process.getGidForName("") + 4, 122 - ExpandableListView.getPackedPositionType(0L), false).intern(),
                        decryptString(null, null, 126 - TextUtils.lastIndexOf("", '0', 0), "").intern()
                        , json);

                // Server time defaults to 0 when the field is missing; a field is then removed
                // from the copy only, so the sender gets the trimmed copy while json keeps every
                // field.
                final JSONObject copy = JsonUtils.copyJson(json);
                owner.setServerTime(copy.optLong(decryptString(null, null, Color.rgb(0, 0, 0) + 16777343, "").intern(), 0L));
                copy.remove(decryptString(null, null, ExpandableListView.getPackedPositionType(0L) + 127, "").intern());
                SdkState.Manager.getSender(owner).send(decryptString(null, null, 127 - View.MeasureSpec.makeMeasureSpec(0, 0), "").intern(), copy.toString(), null);
                // Timestamps and headers go into the original json after the copy was sent, so
                // only onSuccess sees them.
                json.put(decryptString(null, null, Drawable.resolveOpacity(0, 0) + 127, "").intern(), TimeUtils.currentTime());
                json.put(decryptString(null, null, 127 - KeyEvent.keyCodeFromString(""), "").intern(), TimeUtils.elapsedTime());
                SdkState.Manager.attachHeaders(json, httpResponse.getHeaders());
                owner.onSuccess(json);
            } else {
                onError(httpResponse, body);
                return;
            }
        }
        catch (Exception ex) {
            // An exception anywhere in the success path, including a JSONException from put, is
            // logged here and then falls through to markDone and the retry.
            final long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorLogger.logException(decodeString(TextUtils.indexOf("", "") + 12, "", 3 - View.MeasureSpec.getMode(0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 122, false).intern(), decodeString(TextUtils.getTrimmedLength("") + 32, "", 21 - ImageFormat.getBitsPerPixel(0), (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 119, false).intern(), ex, false, true);
        }
        // Reached after a handled success response as well as after a failure.
        SdkState.Manager.markDone(owner);
        // This path waits getRetryDelay, while the non-2xx path through onError waits
        // getNextDelay.
        scheduleRetry(owner.getRetryDelay());
    }

    @Override
    public final void onError(final HttpResponse httpResponse, final String body) {
        final int code;
        // A null response is reported as code -1, which is not 403 and so still leads to a retry.
        if (httpResponse != null) {
            code = httpResponse.getStatus().getCode();
            decodeIndex = (decodeCounter + 19) % 128;
        } else {
            code = -1;
        }
        final String message = ( decryptString(null, null, TextUtils.getOffsetAfter("", 0) + 127, "").intern()) + code;
        SdkLogger.logError(decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 12, "", View.getDefaultSize(0, 0) + 3, ExpandableListView.getPackedPositionChild(0L) + 123, false).intern(), message);
        // 403 is the only status that stops a retry from being scheduled here.
        if (code != 403) {
            scheduleRetry(owner.getNextDelay());
            decodeCounter = (decodeIndex + 105) % 128;
        }
    }

    private void scheduleRetry(final int delay) {
        // Checking for a pending callback and posting happen under the owner's monitor, so other
        // blocks synchronized on that manager cannot interleave; with no pending callback, nothing
        // is posted.
        synchronized (owner) {
            if (SdkState.Manager.getPendingCallback(owner) != null) {
                MainThreadPoster.postDelayed(new CallbackTask() {
                    @Override
                    public final void run() {
                        // The anonymous task captures this handler's owner, context and request,
                        // so each retry reuses them.
                        owner.retry(context, request, false);
                    }
                }, delay);
            }
        }
    }

    // Maps encoded values through the lookup table, reading them in reverse order.
    private static String decryptString(final String charText, final int[] codes, int tableOffset, final String byteText) {
        try {
            final byte[] bytes = byteText != null ? byteText.getBytes("") : null;
            final char[] chars = charText != null ? charText.toCharArray() : null;
            // Index and length are shared static fields of DecoderState, hence the lock.
            synchronized (DecoderState.lock) {
                final char[] table = decodeTable;
                final int shift = decodeShift;
                if (decodeEnabled) {
                    final char[] dest = new char[DecoderState.length = bytes.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        // Input is read from last to first, so dest[0] comes from bytes[length-1];
                        // each value plus tableOffset indexes the table, and decodeShift is
                        // subtracted from the entry.
                        dest[DecoderState.index] = (char)(table[bytes[DecoderState.length - 1 - DecoderState.index] + tableOffset] - shift);
                        ++DecoderState.index;
                    }
                    return new String(dest);
                }
                if (decryptEnabled) {
                    final char[] dest2 = new char[DecoderState.length = chars.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        // Same reversed reading, but here tableOffset is subtracted from each
                        // character before it indexes the table.
                        dest2[DecoderState.index] = (char)(table[chars[DecoderState.length - 1 - DecoderState.index] - tableOffset] - shift);
                        ++DecoderState.index;
                    }
                    return new String(dest2);
                }
                final char[] dest3 = new char[DecoderState.length = codes.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    dest3[DecoderState.index] = (char)(table[codes[DecoderState.length - 1 - DecoderState.index] - tableOffset] - shift);
                    ++DecoderState.index;
                }
                return new String(dest3);
            }
        }
        catch (Throwable t) {
            // The caught throwable leaves as it is, so a checked encoding exception from getBytes
            // reaches the caller unwrapped.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
