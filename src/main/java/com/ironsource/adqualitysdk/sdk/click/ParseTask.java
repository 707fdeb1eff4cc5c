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
    private static boolean BYTES = true;
    private static boolean CHARS = true;
    private static int pendingState = 1;
    private static int shift = 40;
    private static char[] alphabet = {};
    private DataLoader loader;
    final DataLoader.LoadCallback callback;
    private int pageNumber;

    public ParseTask(DataLoader dataLoader, int i, DataLoader.LoadCallback loadCallback) {
        this.loader = dataLoader;
        this.pageNumber = i;
        this.callback = loadCallback;
    }

    @Override
    public final void execute() throws UnsupportedEncodingException {
        final ArrayList arrayList = new ArrayList();
        pendingState = (seed + 109) % 128;
        for (String str : DataLoader.getSource(this.loader).fetch(DataLoader.resolveKey(this.loader, decode(null, null, 127 + (ViewConfiguration.getEdgeSlop() >> 16), "").intern()), this.pageNumber).values()) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                arrayList.add(new AdRecord(jSONObject.getJSONObject(decode(null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8), "").intern()), jSONObject.optString(decode(null, null, 127 + TextUtils.getCapsMode("", 0, 0), "").intern())));
            } catch (Exception e) {
                SdkLogger.log(DataLoader.getBaseUrl(this.loader), decode(null, null, 127 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern(), StringUtil.append(decode(null, null, 127 - Color.blue(0), ""), str, new StringBuilder()), true);
                continue;
            }
            pendingState = (seed + 101) % 128;
        }
        MainThreadPoster.post(new CallbackTask() {
            @Override
            public final void run() {
                callback.onLoaded(arrayList);
            }
        });
    }

    @Override
    public final void onError(Throwable th) {
        super.onError(th);
        MainThreadPoster.post(new CallbackTask() {
            @Override
            public final void run() {
                callback.onLoaded(new ArrayList<>());
            }
        });
        pendingState = (seed + 69) % 128;
    }

    // Maps each encoded unit, read back to front, through the alphabet table.
    private static String decode(String s, int[] ints, int initialIndex, String str) throws UnsupportedEncodingException {
        byte[] bytes = null;
        if (str != null) {
            bytes = str.getBytes("");
        }
        char[] charArray = null;
        if (s != null) {
            charArray = s.toCharArray();
        }
        synchronized (DecoderState.lock) {
            char[] alphabet = ParseTask.alphabet;
            int shift = ParseTask.shift;
            if (BYTES) {
                DecoderState.length = bytes.length;
                char[] b = new char[DecoderState.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    b[DecoderState.index] = (char) (alphabet[bytes[(DecoderState.length - 1) - DecoderState.index] + initialIndex] - shift);
                    DecoderState.index++;
                }
                return new String(b);
            } else if (CHARS) {
                DecoderState.length = charArray.length;
                char[] c = new char[DecoderState.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    c[DecoderState.index] = (char) (alphabet[charArray[(DecoderState.length - 1) - DecoderState.index] - initialIndex] - shift);
                    DecoderState.index++;
                }
                return new String(c);
            } else {
                DecoderState.length = ints.length;
                char[] d = new char[DecoderState.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    d[DecoderState.index] = (char) (alphabet[ints[(DecoderState.length - 1) - DecoderState.index] - initialIndex] - shift);
                    DecoderState.index++;
                }
                return new String(d);
            }
        }
    }
}
