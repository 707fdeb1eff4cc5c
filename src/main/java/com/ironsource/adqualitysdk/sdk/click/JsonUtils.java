/*
 * JSON helpers for merging one object into another, deep-copying through a serialize-and-parse
 * round trip, turning objects and arrays into maps and lists through extractor callbacks, cutting
 * long strings down in place, and building a four-entry payload. Truncation runs as a chain:
 * truncateStrings walks the top-level names, truncateField hands each value to truncateValue, and
 * truncateValue recurses through truncateObject (back into truncateStrings) or truncateArray and
 * truncateArrayItem. Most methods read and rewrite the static cursor fields, and their parity
 * picks the branch taken in several methods. Payload keys, the truncation suffix and log text come
 * from decodeString, which rebuilds text from the static tables under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adapters.ironsource.InlineOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is declared final, so it is used without instances; all state
 * lives in the static fields below.
 */
public final class JsonUtils {
    // Counters updated throughout as opaque control-flow state.
    private static int cursorA = 0;
    private static int cursorB = 1;
    /**
     * Added to the pad argument of decodeString to form the first character of each result.
     */
    private static int decodeKey = -1079335419;
    private static short[] shortTable;
    /**
     * Added to the length argument of decodeString; a sum of exactly -1 makes the character count
     * come from a table entry instead.
     */
    private static int decodeShift = 4;
    /**
     * Base index added to every offset argument before the tables are read.
     */
    private static int decodeOffset = 720590397;
    /**
     * Source data for decodeString, read from a computed position toward lower indices.
     */
    private static byte[] byteTable = {5, 41, 45, -37, 49, 41, -47, -46, 39, 17, -121, -124, 113, 50, -63, -127, 125,
            -115, 107, -123, -125, -123, 115, -109, 46, -42, 123, -123, 120, 85, 10, 120, 66, 76, -82, 67, 72, 68, -66,
            67, -15, 71, -67, -67, -3, -3, -3, -3, 25, 88, 91, -82, -19, 31, -94, 73, -95, -68, 71, -90, -75, 82, -21,
            30, 94, -94, 82, -76, 91, 84, -88, -28, 9, -92, 90, -89, -118};

    /**
     * Delegates to mergeInto, with the parity of cursorB + 11 choosing whether the excluded key is
     * dropped; for example cursorB = 1 gives 12, which is even, so the key is kept.
     */
    public static void mergeJson(final JSONObject parent, final JSONObject child) {
        int i10 = cursorB + 11;
        cursorA = i10 % 128;
        mergeInto(parent, child, i10 % 2 != 0);
    }

    /**
     * Shallow merge: each child key is put on parent, so a child value replaces a parent value
     * under the same key, and nested objects are stored as they are, not copied. A null parent or
     * null child leaves parent unchanged.
     */
    public static void mergeInto(JSONObject parent, JSONObject child, final boolean ignoreExcludedKey) {
        if (parent == null) {
            return;
        }
        int i10 = cursorA + 47;
        cursorB = i10 % 128;
        if (i10 % 2 == 0) {
            // Throws ArithmeticException on this path.
            int unused = 44 / 0;
            if (child == null) {
                return;
            }
        } else if (child == null) {
            return;
        }
        // Keys are read from child and written to parent, so passing the same object as both
        // simply rewrites its own entries.
        Iterator<String> keys = child.keys();
        cursorB = (cursorA + 19) % 128;
        while (keys.hasNext()) {
            int i12 = cursorB + 3;
            cursorA = i12 % 128;
            if (i12 % 2 != 0) {
                String key = keys.next();
                try {
                    parent.put(key, child.opt(key));
                } catch (JSONException e) {
                    continue;
                }
                // Throws ArithmeticException on this path.
                int unused = 12 / 0;
            } else {
                String key = keys.next();
                try {
                    // A key whose put throws JSONException is skipped, and the loop goes on with
                    // the remaining keys.
                    parent.put(key, child.opt(key));
                } catch (JSONException unused) {
                }
            }
        }
        // Removal happens after the loop, so it drops the excluded key whether it came from child
        // or was already on parent.
        if (ignoreExcludedKey) {
            cursorB = (cursorA + 1) % 128;
            parent.remove(JsonKeys.excludedKey);
        }
    }

    /**
     * optJSONArray yields null both when the key is missing and when its value is not an array,
     * and either case returns defaultValue unchanged. Otherwise the array is converted through
     * toStringList.
     */
    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        int i10 = cursorA + 81;
        cursorB = i10 % 128;
        if (i10 % 2 == 0) {
            json.optJSONArray(key);
            throw null;
        }
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            cursorA = (cursorB + 55) % 128;
            return defaultValue;
        }
        return toStringList(array);
    }

    /**
     * Deep copy whose removal of the excluded key is chosen by the parity of cursorA + 109.
     */
    public static JSONObject copyJson(JSONObject json) {
        int i10 = cursorA + 109;
        cursorB = i10 % 128;
        JSONObject copy = copyWithoutKey(json, i10 % 2 == 0);
        cursorA = (cursorB + 37) % 128;
        return copy;
    }

    /**
     * Serializing and reparsing gives a copy with no shared nested objects, so later edits to it
     * never reach the source. A null input and a parse failure both produce a new empty object
     * rather than null.
     */
    public static JSONObject copyWithoutKey(JSONObject json, boolean removeExcludedKey) {
        cursorB = (cursorA + 71) % 128;
        if (json == null) {
            return new JSONObject();
        }
        try {
            JSONObject copy = new JSONObject(json.toString());
            // With removeExcludedKey false the copy is returned exactly as parsed, excluded key
            // included.
            if (!removeExcludedKey) {
                return copy;
            }
            int i10 = cursorA + 109;
            cursorB = i10 % 128;
            if (i10 % 2 != 0) {
                copy.remove(JsonKeys.excludedKey);
                return copy;
            }
            copy.remove(JsonKeys.excludedKey);
            // Throws ArithmeticException on this path.
            int unused = 91 / 0;
            return copy;
        } catch (JSONException unused) {
            return new JSONObject();
        }
    }

    /**
     * Each value is read with optString and a null fallback, so nested objects and arrays come
     * back as their JSON text rather than as structures.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = toMap(json, new ValueExtractor<String>() {
            @Override
            public final String extractValue(JSONObject jsonObject, String key) {
                return jsonObject.optString(key, null);
            }
        });
        cursorA = (cursorB + 21) % 128;
        return map;
    }

    /**
     * Calls the extractor once per key and stores whatever it returns, null included; the HashMap
     * keeps no key order. When json is null no map is built.
     */
    public static <T> Map<String, T> toMap(JSONObject json, ValueExtractor<T> valueExtractor) {
        int i10 = cursorB;
        cursorA = (i10 + 117) % 128;
        if (json != null) {
            HashMap<String, T> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, valueExtractor.extractValue(json, key));
            }
            cursorB = (cursorA + 91) % 128;
            return map;
        }
        i10 += 87;
        cursorA = i10 % 128;
        if (i10 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Takes each element as it is stored and casts it to T without any type check.
     */
    public static <T> List<T> toObjectList(JSONArray array) {
        List<T> list = extractList(array, new ItemExtractor<T>() {
            @Override
            public final T extractItem(JSONArray array, int index) {
                return (T) array.opt(index);
            }
        });
        cursorB = (cursorA + 29) % 128;
        return list;
    }

    /**
     * Calls the extractor for indices 0 to length - 1 and leaves out any item for which it returns
     * null, so positions in the result can differ from array indices. A null array returns null,
     * not an empty list.
     */
    public static <T> List<T> extractList(JSONArray array, ItemExtractor<T> itemExtractor) {
        cursorA = (cursorB + 123) % 128;
        if (array != null) {
            ArrayList<T> list = new ArrayList<>();
            cursorB = (cursorA + 117) % 128;
            for (int index = 0; index < array.length(); index++) {
                cursorB = (cursorA + 85) % 128;
                T item = itemExtractor.extractItem(array, index);
                if (item != null) {
                    list.add(item);
                    cursorB = (cursorA + 33) % 128;
                }
            }
            return list;
        }
        return null;
    }

    /**
     * For a non-null array, the result comes from toObjectList, so elements are not converted to
     * strings.
     */
    public static List<String> toStringList(JSONArray jsonArray) {
        int i10 = cursorB + 13;
        int i11 = i10 % 128;
        cursorA = i11;
        if (i10 % 2 != 0) {
            throw null;
        }
        if (jsonArray == null) {
            i11 += 55;
            cursorB = i11 % 128;
            if (i11 % 2 == 0) {
                throw null;
            }
            return null;
        }
        return toObjectList(jsonArray);
    }

    /**
     * Only top-level names are compared with skipKeys; nested objects are processed with no skip
     * list, so a nested field that shares a skipped name is still truncated. A null skipKeys
     * truncates every field.
     */
    public static void truncateStrings(JSONObject json, final int lengthLimit, List<String> skipKeys) {
        int i10 = cursorA + 19;
        cursorB = i10 % 128;
        int i11 = i10 % 2;
        try {
            JSONArray names;
            if (i11 != 0) {
                names = json.names();
                // names() yields null for an object with no entries, which ends the call with
                // nothing changed.
                if (names == null) {
                    return;
                }
            } else {
                names = json.names();
                // Throws ArithmeticException on this path.
                int unused = 97 / 0;
                if (names == null) {
                    return;
                }
            }
            cursorA = (cursorB + 103) % 128;
            for (int index = 0; index < names.length(); index++) {
                String key = names.optString(index);
                if (skipKeys == null || !skipKeys.contains(key)) {
                    truncateField(json, key, lengthLimit);
                }
            }
        } catch (JSONException e) {
            String tag = decodeString((short) View.getDefaultSize(0, 0), -720590397 - TextUtils.getCapsMode("", 0, 0),
                    (byte) (Color.argb(0, 0, 0, 0) + 46), (android.os.Process.getThreadPriority(0) + 20 >> 6) - 5,
                    Color.argb(0, 0, 0, 0) + 1079335493).intern();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            short seed = (short) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
            int offset = -720590388 - (ViewConfiguration.getScrollBarSize() >> 8);
            byte mask = (byte) (120 - (ViewConfiguration.getLongPressTimeout() >> 16));
            int length = TextUtils.lastIndexOf("", '0', 0) - 4;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // A JSONException stops the loop at the failing key; the error is logged and not
            // rethrown, so fields handled before it stay truncated and later ones are left
            // untouched.
            ErrorLogger.log(tag,
                    decodeString(seed, offset, mask, length,
                            1079335488 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern(),
                    e);
        }
    }

    /**
     * truncateValue returns a string only for string values; nested objects and arrays are changed
     * in place, so nothing needs to be put back for them.
     */
    private static void truncateField(JSONObject json, String key, final int lengthLimit) throws JSONException {
        String truncated = truncateValue(json.opt(key), lengthLimit);
        if (truncated != null) {
            // An empty result is turned into null, and putting null under a key removes that key,
            // so an empty string field disappears from the object.
            if (truncated.equals("")) {
                cursorB = (cursorA + 53) % 128;
                truncated = null;
            }
            json.put(key, truncated);
        }
        cursorA = (cursorB + 9) % 128;
    }

    /**
     * Returns the string to store for strings, and null for every other value type, after any
     * nested container has been processed in place.
     */
    private static String truncateValue(Object value, final int lengthLimit) throws JSONException {
        int i10 = cursorA + 111;
        int i11 = i10 % 128;
        cursorB = i11;
        if (i10 % 2 == 0) {
            boolean isObject = value instanceof JSONObject;
            throw null;
        }
        if (value instanceof JSONObject) {
            truncateObject((JSONObject) value, lengthLimit);
        } else if (value instanceof JSONArray) {
            truncateArray((JSONArray) value, lengthLimit);
        } else if (value instanceof String) {
            i11 += 45;
            cursorA = i11 % 128;
            if (i11 % 2 != 0) {
                ((String) value).length();
                throw null;
            }
            String str = (String) value;
            // Strings no longer than lengthLimit come back unchanged; lengthLimit must not be
            // negative, because substring(0, lengthLimit) would then throw. For example, with
            // lengthLimit 5, "abcdefgh" keeps "abcde" in the builder before the decoded text is
            // passed in with it.
            if (str.length() > lengthLimit) {
                StringBuilder builder = new StringBuilder().append(str.substring(0, lengthLimit));
                short seed = (short) View.resolveSizeAndState(0, 0, 0);
                int offset = -720590368 - TextUtils.lastIndexOf("", '0', 0);
                byte mask = (byte) (-68 - ImageFormat.getBitsPerPixel(0));
                int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 5;
                long uptimeMillis = SystemClock.uptimeMillis();
                // The stored value is whatever InlineOps.appendTo returns for the decoded text and
                // the builder holding the kept prefix.
                str = InlineOps.appendTo(decodeString(seed, offset, mask, length,
                        1079335466 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), builder);
            }
            return str;
        }
        return null;
    }

    /**
     * Recurses through truncateStrings with no skip list, so every depth of a nested object is
     * truncated, with one stack frame per nesting level.
     */
    private static void truncateObject(JSONObject json, int lengthLimit) {
        cursorB = (cursorA + 59) % 128;
        truncateStrings(json, lengthLimit, null);
        int i10 = cursorB + 13;
        cursorA = i10 % 128;
        if (i10 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Each element is passed by index to truncateArrayItem, which writes replacements back into
     * the same array.
     */
    private static void truncateArray(JSONArray array, final int lengthLimit) throws JSONException {
        int i10 = cursorB + 5;
        cursorA = i10 % 128;
        for (int index = i10 % 2 != 0 ? 1 : 0; index < array.length(); index++) {
            cursorA = (cursorB + 31) % 128;
            truncateArrayItem(array, index, lengthLimit);
        }
        int i12 = cursorA + 125;
        cursorB = i12 % 128;
        if (i12 % 2 == 0) {
            throw null;
        }
    }

    private static void truncateArrayItem(JSONArray array, int index, final int lengthLimit) throws JSONException {
        int i11 = cursorB + 85;
        cursorA = i11 % 128;
        if (i11 % 2 != 0) {
            truncateValue(array.opt(index), lengthLimit);
            throw null;
        }
        // Only string elements get a non-null result, so only they are overwritten; nested objects
        // and arrays have already been changed in place.
        String truncated = truncateValue(array.opt(index), lengthLimit);
        if (truncated != null) {
            // put(index, value) replaces the element at that index, and, unlike truncateField, an
            // empty string here is stored as is.
            array.put(index, truncated);
            cursorB = (cursorA + 119) % 128;
        }
    }

    /**
     * A firstLong of zero or more fills four entries with the two ints and two longs. A negative
     * firstLong puts -1 in four entries, and the other arguments are not used. For example,
     * firstLong 0 stores the passed values, while firstLong -1 stores only -1s.
     */
    public static JSONObject buildReportPayload(final int firstInt, final int secondInt, final long firstLong,
            final long secondLong) {
        // On JSONException the error is logged and the object is returned with whatever entries
        // were put before the failure.
        JSONObject json = new JSONObject();
        try {
            if (firstLong > -1L) {
                cursorA = (cursorB + 69) % 128;
                short seed = (short) (ViewConfiguration.getTapTimeout() >> 16);
                int offset = (byte) KeyEvent.getModifierMetaStateMask() - 720590352;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                byte mask = (byte) (-86 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                int length = TextUtils.getOffsetBefore("", 0) - 5;
                float pointLength = PointF.length(0.0F, 0.0F);
                // Each key is interned after decoding, so repeated calls reuse one String instance
                // per key.
                json.put(decodeString(seed, offset, mask, length,
                        1079335539 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern(), firstInt);
                short seed1 = (short) View.resolveSize(0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                json.put(decodeString(seed1, -720590351 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        (byte) ((android.os.Process.myPid() >> 22) + 90), TextUtils.indexOf("", "", 0) - 5,
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1079335540).intern(), secondInt);
                json.put(decodeString((short) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        Color.blue(0) - 720590351, (byte) (TextUtils.indexOf("", "", 0, 0) + 90),
                        KeyEvent.normalizeMetaState(0) - 5, Color.green(0) + 1079335535).intern(), firstLong);
                short seed2 = (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                long elapsedRealtime1 = SystemClock.elapsedRealtime();
                json.put(decodeString(seed2, (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) - 720590351,
                        (byte) ((byte) KeyEvent.getModifierMetaStateMask() - 84),
                        TextUtils.getOffsetBefore("", 0) - 5, Gravity.getAbsoluteGravity(0, 0) + 1079335536)
                        .intern(), secondLong);
            } else {
                json.put(decodeString((short) (-1 - android.os.Process.getGidForName("")),
                        ImageFormat.getBitsPerPixel(0) - 720590352,
                        (byte) (-87 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                        KeyEvent.getDeadChar(0, 0) - 5, 1079335539 - (ViewConfiguration.getKeyRepeatDelay() >> 16))
                        .intern(), -1);
                short seed = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
                int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 720590352;
                byte mask = (byte) (89 - TextUtils.lastIndexOf("", '0', 0, 0));
                float pointLength = PointF.length(0.0F, 0.0F);
                json.put(decodeString(seed, offset, mask, -5 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                        1079335540 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), -1);
                json.put(decodeString((short) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                        -720590351 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (byte) (90 - View.MeasureSpec.getSize(0)),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) - 5,
                        TextUtils.indexOf("", '0', 0) + 1079335536).intern(), -1);
                short seed1 = (short) TextUtils.getTrimmedLength("");
                int offset1 = (ViewConfiguration.getJumpTapTimeout() >> 16) - 720590350;
                byte mask1 = (byte) (-85 - Color.blue(0));
                int length1 = -5 - View.MeasureSpec.getSize(0);
                float maxVolume = AudioTrack.getMaxVolume();
                json.put(decodeString(seed1, offset1, mask1, length1,
                        1079335537 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern(), -1);
            }
        } catch (JSONException e) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            String tag = decodeString(
                    (short) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                    View.getDefaultSize(0, 0) - 720590397, (byte) (46 - TextUtils.getOffsetBefore("", 0)),
                    View.MeasureSpec.getSize(0) - 5, Color.green(0) + 1079335493).intern();
            short seed = (short) View.getDefaultSize(0, 0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int offset = -720590348 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            byte mask = (byte) (ExpandableListView.getPackedPositionChild(0L) - 88);
            int length = KeyEvent.getDeadChar(0, 0) - 5;
            long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
            ErrorLogger.log(tag,
                    decodeString(seed, offset, mask, length,
                            (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1)
                                    + 1079335487).intern(),
                    e);
        }
        cursorB = (cursorA + 33) % 128;
        return json;
    }

    /**
     * Called once per key by toMap; the returned value, null included, becomes that key's map
     * value.
     */
    public interface ValueExtractor<T> {
        T extractValue(JSONObject json, String key);
    }

    /**
     * Called once per index by extractList; returning null leaves that index out of the result.
     */
    public interface ItemExtractor<T> {
        T extractItem(JSONArray array, int index);
    }

    // Decodes an obfuscated string from the byte table, or the short table when no byte table is set.
    private static String decodeString(short seed, int offset, byte mask, int length, int pad) {
        String result;
        // Shared lock because every call writes the static DeltaDecodeState fields as scratch state,
        // so two unsynchronized calls would corrupt each other's output.
        synchronized (DeltaDecodeState.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            // count is the number of characters to produce: normally length plus decodeShift.
            int shift = decodeShift;
            int count = length + shift;
            int fromTable = 0;
            // A sum of exactly -1 makes the count come from the table entry at decodeOffset +
            // offset instead, and fromTable then moves the start position up by one.
            if (count == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                // The byte table is used whenever it is set, and the short table is consulted only
                // when it is null.
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[decodeOffset + offset] + shift);
                } else {
                    count = (short) (shortTable[decodeOffset + offset] + shift);
                }
            }
            // A count of zero or less skips the loop, so the result is an empty string.
            if (count > 0) {
                // Reading starts at the top of the run and moves toward lower indices, one entry
                // per character after the first.
                DeltaDecodeState.position = offset + count - 2 + decodeOffset + fromTable;
                DeltaDecodeState.key = mask;
                // The first character comes only from pad plus decodeKey and reads no table entry.
                stringBuilder.append(DeltaDecodeState.current = (char) (pad + decodeKey));
                DeltaDecodeState.previous = DeltaDecodeState.current;
                DeltaDecodeState.counter = 1;
                while (DeltaDecodeState.counter < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DeltaDecodeState.position--];
                        // Each later character is the previous character plus the entry, shifted
                        // by seed and XORed with the mask, so every character depends on all the
                        // ones before it.
                        DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((byte) (value + seed) ^ DeltaDecodeState.key));
                    } else {
                        short value = shortTable[DeltaDecodeState.position--];
                        DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((short) (value + seed) ^ DeltaDecodeState.key));
                    }
                    stringBuilder.append(DeltaDecodeState.current);
                    DeltaDecodeState.previous = DeltaDecodeState.current;
                    DeltaDecodeState.counter++;
                }
            }
            // The builder is converted while the lock is still held, because the scratch fields
            // are shared by every call.
            result = stringBuilder.toString();
        }
        return result;
    }
}
