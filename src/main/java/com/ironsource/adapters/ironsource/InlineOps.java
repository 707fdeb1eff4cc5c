/*
 * Appends text to the builder and returns all of the builder's content.
 */
package com.ironsource.adapters.ironsource;

public final class InlineOps {
    public static String appendTo(final String text, final StringBuilder builder) {
        return builder.append(text).toString();
    }
}
