/*
 * Appends first, then second, to the builder and returns everything the builder holds.
 */
package com.ironsource.adapters.ironsource;

public final class StringUtil {
    public static String append(final String first, final String second, final StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }
}
