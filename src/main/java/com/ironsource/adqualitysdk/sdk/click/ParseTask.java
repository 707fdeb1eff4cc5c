/*
 * Loads one page of entries from the loader's source, turns each JSON entry into an AdRecord and
 * hands the list to the callback on the main thread. execute fetches a map for a resolved key and
 * the page number and parses only its values. It logs and skips any entry that fails to parse, so
 * one bad entry does not drop the rest. If the task fails through onError, the callback still gets
 * a list, but an empty one. Keys and log text come from decode, which reads shared static state
 * under DecoderState.lock.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

final class ParseTask extends CallbackTask {
    // Bookkeeping counters; they never change what the task produces.
    private static int seed;
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int pendingState = 1;
    private static int shift = 40;
    private static char[] alphabet = {};
    private DataLoader loader;
    /**
     * Set once in the constructor and read later by the anonymous tasks posted to the main thread.
     */
    final DataLoader.LoadCallback callback;
    /**
     * Page index passed as-is to the source's fetch call; it is not range-checked here.
     */
    private int pageNumber;

    public ParseTask(DataLoader dataLoader, int pageNumber, DataLoader.LoadCallback loadCallback) {
        this.loader = dataLoader;
        this.pageNumber = pageNumber;
        this.callback = loadCallback;
    }

    @Override
    public final void execute() throws UnsupportedEncodingException {
        // Filled on this thread before it is posted, and not touched afterward, so the posted task
        // sees the finished contents.
        final ArrayList records = new ArrayList();
        pendingState = (seed + 109) % 128;
        // Only the map's values are parsed and its keys are ignored; record order follows the
        // map's own iteration order.
        for (String entry : DataLoader.getSource(this.loader).fetch(DataLoader.resolveKey(this.loader, decode(null, null, 127 + (ViewConfiguration.getEdgeSlop() >> 16), "").intern()), this.pageNumber).values()) {
            try {
                // A malformed entry or a missing nested object throws here (getJSONObject). The
                // second field uses optString, which yields an empty string when absent.
                JSONObject json = new JSONObject(entry);
                records.add(new AdRecord(json.getJSONObject(decode(null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8), "").intern()), json.optString(decode(null, null, 127 + TextUtils.getCapsMode("", 0, 0), "").intern())));
            } catch (Exception e) {
                // Logs the base URL, a message and the raw entry, then moves on to the next entry,
                // so the list holds only entries that parsed.
                SdkLogger.log(DataLoader.getBaseUrl(this.loader), decode(null, null, 127 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern(), StringUtil.append(decode(null, null, 127 - Color.blue(0), ""), entry, new StringBuilder()), true);
                continue;
            }
            pendingState = (seed + 101) % 128;
        }
        // Posted once, after the loop ends, so the callback gets the complete list in a single
        // call on the main thread.
        MainThreadPoster.post(new CallbackTask() {
            @Override
            public final void run() {
                callback.onLoaded(records);
            }
        });
    }

    @Override
    public final void onError(Throwable th) {
        // Runs the base class error handling before notifying the caller.
        super.onError(th);
        MainThreadPoster.post(new CallbackTask() {
            @Override
            public final void run() {
                // A fresh empty list lets callers treat failure like a page with no records, with
                // no separate error path.
                callback.onLoaded(new ArrayList<>());
            }
        });
        pendingState = (seed + 69) % 128;
    }

    // Maps each encoded unit, read back to front, through the alphabet table.
    private static String decode(String charText, int[] codes, int tableOffset, String byteText) throws UnsupportedEncodingException {
        byte[] bytes = null;
        if (byteText != null) {
            bytes = byteText.getBytes("");
        }
        char[] charArray = null;
        if (charText != null) {
            charArray = charText.toCharArray();
        }
        // The loop position and length live in shared DecoderState fields, so the lock keeps
        // concurrent decodes from overwriting each other's progress.
        synchronized (DecoderState.lock) {
            char[] alphabet = ParseTask.alphabet;
            int shift = ParseTask.shift;
            // useBytes is checked first, so the char and int-array paths run only when it is
            // false. The byte path adds tableOffset to each unit to form the table index, while
            // the other two subtract it; all three then subtract shift.
            if (useBytes) {
                DecoderState.length = bytes.length;
                char[] decoded = new char[DecoderState.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    // Input is read back to front: with length 3, index 0 reads element 2, index 1
                    // reads element 1, and index 2 reads element 0.
                    decoded[DecoderState.index] = (char) (alphabet[bytes[(DecoderState.length - 1) - DecoderState.index] + tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decoded);
            } else if (useChars) {
                DecoderState.length = charArray.length;
                char[] decoded = new char[DecoderState.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    decoded[DecoderState.index] = (char) (alphabet[charArray[(DecoderState.length - 1) - DecoderState.index] - tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decoded);
            } else {
                DecoderState.length = codes.length;
                char[] decoded = new char[DecoderState.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    decoded[DecoderState.index] = (char) (alphabet[codes[(DecoderState.length - 1) - DecoderState.index] - tableOffset] - shift);
                    DecoderState.index++;
                }
                return new String(decoded);
            }
        }
    }
}
