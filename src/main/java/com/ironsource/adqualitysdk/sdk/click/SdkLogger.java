/*
 * Writes through android Log at error level, except logEvent, which logs at debug level with the
 * event's JSON text appended. The detail overload joins message and detail with no separator and
 * ignores report.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.util.Log;

import org.json.JSONObject;

final class SdkLogger {
    static void log(final String tag, final String message) {
        Log.e(tag, message);
    }

    static void log(final String tag, final String message, final Throwable t) {
        Log.e(tag, message, t);
    }

    static void log(final String tag, final String message, final String detail, final boolean report) {
        Log.e(tag, message + detail);
    }

    static void logError(final String tag, final String message) {
        Log.e(tag, message);
    }

    static void logEvent(final String tag, final String message, final JSONObject event) {
        Log.d(tag, message + event);
    }
}
