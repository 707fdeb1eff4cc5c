/*
 * Writes every message at error level through android Log with the throwable attached. The detail
 * overload appends the detail straight after the message with no separator, and the report and
 * fatal flags do not change what is logged.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.util.Log;

final class ErrorLogger {
    static void log(final String tag, final String message, final Throwable t) {
        Log.e(tag, message, t);
    }

    static void log(final String tag, final String message, final String detail, final Throwable t) {
        Log.e(tag, message + detail, t);
    }

    static void log(final String tag, final String message, final Throwable t, final boolean report) {
        Log.e(tag, message, t);
    }

    static void logException(final String tag, final String message, final Exception e, final boolean report,
            final boolean fatal) {
        Log.e(tag, message, e);
    }
}
