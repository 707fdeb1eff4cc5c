/*
 * Starts a task on a freshly created thread and joins four strings in argument order.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class ThreadUtils {
    static void runInBackground(final Runnable task) {
        new Thread(task).start();
    }

    static String combine(final String first, final String second, final String third, final String fourth) {
        return first + second + third + fourth;
    }
}
