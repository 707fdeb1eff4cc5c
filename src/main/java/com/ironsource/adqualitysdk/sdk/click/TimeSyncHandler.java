/*
 * Rewrites the time fields of JSON objects using offsets taken from the SDK session. The
 * constructor registers a ready callback that stores the session's received and sent times and
 * derives two offsets from the session offset. processResponse does nothing until that callback
 * has run. It also skips objects that already hold either of two keys checked by hasTimeKeys.
 * Otherwise applyTimes picks one offset for the whole object, writes the shifted timestamp, and
 * lets applyOffset and applyNestedOffset shift a top-level field and a nested field with the same
 * offset. Key names are produced at run time by decodeKey and decodeChars.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class TimeSyncHandler {

    /**
     * Session time copied in by the ready callback; isInSync compares it with receivedTime.
     */
    private long sentTime;
    private long receivedTime;
    /**
     * Example: offset 1000 and received time 400 give 600.
     */
    private long timeOffsetA; // session offset minus received time
    /**
     * Example: offset 1000 and sent time 700 give 300.
     */
    private long timeOffsetB; // session offset minus sent time
    /**
     * Matched against an integer field of each object; a match selects timeOffsetA.
     */
    private int sourceId;
    /**
     * Null until the ready callback runs, which processResponse relies on. It becomes false when
     * the session offset was zero and true otherwise.
     */
    private Boolean sessionFlag;
    /**
     * Seed shared by every decodeKey call, both for the deciphering step and for the per-index
     * mask.
     */
    private static long hashSeed = 7713988382859913499L;
    private static int opState;
    private static int opStateAlt = 1;
    /**
     * Four key characters used by every round of decodeChars.
     */
    private static char keyCharA = '\ub253';
    private static char keyCharB = '\u8151';
    private static char keyCharC = '\ube90';
    private static char keyCharD = '\u552e';

    /**
     * The offsets stay zero and sessionFlag stays null until SdkState calls onReady, so objects
     * passed in earlier are left untouched.
     */
    public TimeSyncHandler(final int sourceId) {
        this.sessionFlag = null;
        this.sourceId = sourceId;
        SdkState.getInstance().addReadyCallback(new ReadyCallback() {
            private static int callbackStateAlt = 1;
            private static int callbackState;
            private static char[] cipherTable = {};

            // Copies length chars of cipherTable starting at start. When a byte string is given,
            // each char becomes twice its value, plus one where the byte is 1, minus the previous
            // result; chars [3,5] with bytes [1,0] give 7 then 3. Next the result is rotated left
            // by rotation ("abcde" with 2 gives "cdeab"), optionally reversed, and finally lowered
            // by shift.
            private static String decode(String s, int[] params, boolean reverse) throws UnsupportedEncodingException {
                byte[] flags = s != null ? s.getBytes("") : null;
                String result;
                // The loop counter lives in a shared static field, so the lock keeps concurrent
                // calls from moving each other's cursor.
                synchronized (CipherStateA.lock) {
                    int start = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = cipherTable;
                    char[] chars = new char[length];
                    System.arraycopy(table, start, chars, 0, length);
                    if (flags != null) {
                        char[] decoded = new char[length];
                        char previous = '\0';
                        for (CipherStateA.cursor = 0; CipherStateA.cursor < length; CipherStateA.cursor++) {
                            int index = CipherStateA.cursor;
                            if (flags[index] == 1) {
                                decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                            } else {
                                decoded[index] = (char) ((chars[index] << 1) - previous);
                            }
                            previous = decoded[index];
                        }
                        chars = decoded;
                    }
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int rest = length - rotation;
                        System.arraycopy(copy, 0, chars, rest, rotation);
                        System.arraycopy(copy, rotation, chars, 0, rest);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        for (CipherStateA.cursor = 0; CipherStateA.cursor < length; CipherStateA.cursor++) {
                            int index = CipherStateA.cursor;
                            reversed[index] = chars[length - index - 1];
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        for (CipherStateA.cursor = 0; CipherStateA.cursor < length; CipherStateA.cursor++) {
                            int index = CipherStateA.cursor;
                            chars[index] -= shift;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            }

            @Override
            public final void onReady() throws UnsupportedEncodingException {
                callbackStateAlt = (callbackState + 119) % 128;
                final SessionData session = SdkState.getInstance().getSession();
                long offset = session.getOffset();
                // A zero offset means the session has none. The session time is used instead and
                // the flag is set to false, so applyTimes later adds an extra false field to each
                // object.
                if (offset == 0L) {
                    int next = callbackState + 41;
                    callbackStateAlt = next % 128;
                    if (next % 2 == 0) {
                        setSessionFlag(TimeSyncHandler.this, false);
                        offset = session.getTime();
                        ErrorLogger.log(decode("", new int[]{}, false).intern(),
                                decode("", new int[]{}, false).intern(), null, true);
                    } else {
                        setSessionFlag(TimeSyncHandler.this, false);
                        offset = session.getTime();
                        ErrorLogger.log(decode("", new int[]{}, true).intern(),
                                decode("", new int[]{}, false).intern(), null, false);
                    }
                } else {
                    setSessionFlag(TimeSyncHandler.this, true);
                    callbackStateAlt = (callbackState + 97) % 128;
                }
                // store the session's received and sent times
                setReceivedTime(TimeSyncHandler.this, session.getReceived());
                setSentTime(TimeSyncHandler.this, session.getTime());
                // derive both offsets from the session offset
                setTimeOffsetA(TimeSyncHandler.this, offset - getReceivedTime(TimeSyncHandler.this));
                setTimeOffsetB(TimeSyncHandler.this, offset - getSentTime(TimeSyncHandler.this));
            }
        });
    }

    /**
     * Compares the local sent-minus-received gap with the gap between two long fields of the
     * object; missing fields read as 0. Example: local 700-400=300 and fields 1305-1000=305 differ
     * by 5, which is within the inclusive limit of 10, so this returns true.
     */
    private boolean isInSync(JSONObject jobj) {
        final long clockDiff = Math.abs((sentTime - receivedTime)
                - (jobj.optLong(decodeKey("", -TextUtils.indexOf("", '0', 0, 0)).intern())
                - jobj.optLong(decodeKey("", 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())));
        if (clockDiff <= 10L) {
            opStateAlt = (opState + 93) % 128;
            return true;
        }
        opState = (opStateAlt + 83) % 128;
        return false;
    }

    /**
     * Static accessors let the anonymous callback write the instance's private fields; each
     * returns the value passed in.
     */
    public static long setSentTime(TimeSyncHandler self, long time) {
        int state = opState = (opStateAlt + 17) % 128;
        self.sentTime = time;
        int next = state + 83;
        opStateAlt = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return time;
    }

    public static long getSentTime(TimeSyncHandler self) {
        int state = opState = (opStateAlt + 25) % 128;
        long time = self.sentTime;
        opStateAlt = (state + 65) % 128;
        return time;
    }

    public static long getReceivedTime(TimeSyncHandler self) {
        int state = opStateAlt = (opState + 115) % 128;
        long time = self.receivedTime;
        int next = state + 35;
        opState = next % 128;
        if (next % 2 != 0) {
            int ignored = 98 / 0;
        }
        return time;
    }

    public static long setReceivedTime(TimeSyncHandler self, long time) {
        int state = opStateAlt = (opState + 17) % 128;
        self.receivedTime = time;
        opState = (state + 91) % 128;
        return time;
    }

    /**
     * Must only be reached through processResponse, because it unboxes sessionFlag, which is
     * non-null only after the ready callback.
     */
    private void applyTimes(JSONObject jobj) {
        int step = opState + 27;
        opStateAlt = step % 128;
        int parity = step % 2;
        // set the appropriate time and offset
        boolean isInSync;
        long time;
        try {
            // The offset is chosen once here: timeOffsetA when the integer field (default 1)
            // equals sourceId or the clock gaps agree, otherwise timeOffsetB. The same choice is
            // passed on to the helper methods below.
            if ((parity == 0
                    ? jobj.optInt(decodeKey("", 0 / (ViewConfiguration.getDoubleTapTimeout() - 73)).intern(), 1) == this.sourceId
                    : jobj.optInt(decodeKey("", 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), 1) == this.sourceId)
                    || isInSync(jobj)) {
                // Example: a field value of 50 with timeOffsetA 600 gives a timestamp of 650. The
                // offset itself is also recorded in the object.
                time = jobj.optLong(decodeKey("", 1 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern()) + this.timeOffsetA;
                jobj.put(decodeChars("", 3 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), this.timeOffsetA);
                isInSync = true;
            } else {
                time = jobj.optLong(decodeKey("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1).intern()) + this.timeOffsetB;
                jobj.put(decodeKey("", 1 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), this.timeOffsetB);
                opState = (opStateAlt + 13) % 128;
                isInSync = false;
            }
        } catch (JSONException ignored) {
            return;
        }
        try {
            jobj.put(JsonKeys.TIMESTAMP, time);
            // A false flag means the session had no offset of its own, and the object is marked
            // with false.
            if (!this.sessionFlag) {
                jobj.put(decodeKey("", -TextUtils.indexOf("", '0', 0, 0)).intern(), false);
            }
            // apply the chosen offset to the other fields
            applyOffset(jobj, isInSync);
            applyNestedOffset(jobj, isInSync);
        } catch (JSONException ignored) {
        }
    }

    public static long setTimeOffsetB(TimeSyncHandler self, long offset) {
        int state = opState;
        opStateAlt = (state + 29) % 128;
        self.timeOffsetB = offset;
        opStateAlt = (state + 107) % 128;
        return offset;
    }

    public static long setTimeOffsetA(TimeSyncHandler self, long offset) {
        int state = opStateAlt;
        int next = state + 99;
        opState = next % 128;
        int parity = next % 2;
        self.timeOffsetA = offset;
        if (parity != 0) {
            throw null;
        }
        state += 109;
        opState = state % 128;
        return offset;
    }

    /**
     * Returns false only when both keys are absent; either one being present makes processResponse
     * skip the object.
     */
    private static boolean hasTimeKeys(JSONObject jobj) {
        int step = opStateAlt + 11;
        opState = step % 128;
        if ((step % 2 != 0
                ? !jobj.has(decodeChars("", 4 / TextUtils.lastIndexOf("", 'N', 0)).intern())
                : !jobj.has(decodeChars("", TextUtils.lastIndexOf("", '0', 0) + 4).intern()))
                && !jobj.has(decodeKey("", -ImageFormat.getBitsPerPixel(0)).intern())) {
            opStateAlt = (opState + 41) % 128;
            return false;
        }
        return true;
    }

    public static Boolean setSessionFlag(TimeSyncHandler self, Boolean flag) {
        int state = opStateAlt;
        opState = (state + 87) % 128;
        self.sessionFlag = flag;
        int next = state + 31;
        opState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return flag;
    }

    /**
     * Returns true only when applyTimes finished without throwing. It returns false when a checked
     * key is present, when the callback has not run yet, or when an exception is logged.
     */
    public final boolean processResponse(JSONObject jobj) {
        if (!hasTimeKeys(jobj)) {
            opState = (opStateAlt + 95) % 128;
            if (this.sessionFlag != null) {
                try {
                    applyTimes(jobj);
                    return true;
                } catch (Exception e) {
                    ErrorLogger.log(decodeChars("", Color.red(0) + 21).intern(),
                            decodeChars("", View.resolveSize(0, 0) + 25).intern(), e, false);
                }
            }
        }
        opState = (opStateAlt + 59) % 128;
        return false;
    }

    /**
     * Works on pairs of chars, so input must be non-null and of even length. Each pair goes
     * through 16 rounds that subtract from each half a mix of shifts, XOR, key chars and a running
     * sum, which falls by a fixed step each round. Only the first length chars of the result are
     * returned.
     */
    private static String decodeChars(final String input, int length) {
        final char[] message = input != null ? input.toCharArray() : null;
        synchronized (CipherStateB.lock) {
            final char[] result = new char[message.length];
            // The cursor is a shared static field guarded by the lock above and advances by two
            // per pair.
            for (CipherStateB.cursor = 0; CipherStateB.cursor < message.length; CipherStateB.cursor += 2) {
                final char[] segment = {
                        message[CipherStateB.cursor],
                        message[CipherStateB.cursor + 1]
                };
                int sum = 0xe370;
                for (int round = 0; round < 16; round++) {
                    segment[1] -= (segment[0] + sum) ^ (segment[0] << 4) + keyCharD ^ (segment[0] >>> 5) + keyCharA;
                    segment[0] -= (segment[1] + sum) ^ (segment[1] << 4) + keyCharC ^ (segment[1] >>> 5) + keyCharB;
                    sum -= 0x9e37;
                }
                result[CipherStateB.cursor] = segment[0];
                result[CipherStateB.cursor + 1] = segment[1];
            }
            return new String(result, 0, length);
        }
    }

    /**
     * Deciphers the input with hashSeed, then XORs each char from index 4 onward with one of the
     * first four chars and the low 16 bits of (index-4)*hashSeed. The four leading chars are
     * dropped from the result.
     */
    private static String decodeKey(final String input, int length) {
        final char[] key = input != null ? input.toCharArray() : null;
        synchronized (CipherStateC.lock) {
            final char[] data = CipherStateC.decipher(hashSeed, key, length);
            for (CipherStateC.index = 4; CipherStateC.index < data.length; CipherStateC.index++) {
                CipherStateC.offset = CipherStateC.index - 4;
                data[CipherStateC.index] ^= data[CipherStateC.index % 4] ^ (int) (CipherStateC.offset * hashSeed);
            }
            return new String(data).substring(4);
        }
    }

    /**
     * Runs only when the object has a certain key. It adds the offset chosen in applyTimes to a
     * long field, which is 0 when missing, and stores the sum.
     */
    private void applyOffset(JSONObject jobject, boolean isInSync) {
        int step = opStateAlt + 109;
        opState = step % 128;
        if (step % 2 != 0
                ? jobject.has(decodeKey("", 82 >> AndroidCharacter.getMirror('\n')).intern())
                : jobject.has(decodeKey("", AndroidCharacter.getMirror('0') - 47).intern())) {
            long offset;
            if (isInSync) {
                opState = (opStateAlt + 65) % 128;
                offset = jobject.optLong(decodeChars("", TextUtils.indexOf("", '0', 0, 0) + 4).intern()) + this.timeOffsetA;
                opStateAlt = (opState + 37) % 128;
            } else {
                offset = jobject.optLong(decodeKey("", (KeyEvent.getMaxKeyCode() >> 16) + 1).intern()) + this.timeOffsetB;
                opState = (opStateAlt + 37) % 128;
            }
            try {
                jobject.put(decodeKey("", Color.blue(0) + 1).intern(), offset);
            } catch (JSONException ignored) {
                // A failed put leaves the field unchanged and ends the method.
                return;
            }
            int next = opState + 63;
            opStateAlt = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
        }
    }

    /**
     * Shifts one long field of a nested object with the same offset chosen in applyTimes; it
     * returns early when no nested object is present.
     */
    private void applyNestedOffset(JSONObject jobj, boolean isInSync) {
        int step = opState + 79;
        opStateAlt = step % 128;
        final JSONObject nested;
        if (step % 2 == 0) {
            nested = jobj.optJSONObject(decodeKey("", 1 / (android.os.Process.getThreadPriority(0) + 1 >> 56)).intern());
        } else {
            nested = jobj.optJSONObject(decodeKey("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1).intern());
        }
        if (nested == null) {
            return;
        }
        Long offset = null;
        if (!isInSync) {
            long value = nested.optLong(decodeKey("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1).intern());
            // Zero, negative or missing values are left as they are; a value of 200 with
            // timeOffsetB 300 becomes 500.
            if (value > 0L) {
                opState = (opStateAlt + 79) % 128;
                offset = value + this.timeOffsetB;
                opStateAlt = (opState + 17) % 128;
            }
        } else {
            opStateAlt = (opState + 3) % 128;
            long value = nested.optLong(decodeChars("", 1 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
            if (value > 0L) {
                offset = value + this.timeOffsetA;
            }
        }
        // Nothing is written unless a positive value was found in the chosen branch.
        if (offset != null) {
            opState = (opStateAlt + 99) % 128;
            try {
                nested.put(decodeKey("", View.resolveSizeAndState(0, 0, 0) + 1).intern(), offset);
            } catch (JSONException ignored) {
            }
        }
    }

}
