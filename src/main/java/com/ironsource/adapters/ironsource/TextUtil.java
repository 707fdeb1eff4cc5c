package com.ironsource.adapters.ironsource;

public final class TextUtil {
    public static String join(final String first, final String second, final StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }
}
