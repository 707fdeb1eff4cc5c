package com.ironsource.adapters.ironsource;

public final class a_2 {
    public static String e(final String text, final StringBuilder builder) {
        return builder.append(text).toString();
    }
}
