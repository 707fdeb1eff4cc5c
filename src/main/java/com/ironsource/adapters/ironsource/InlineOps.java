package com.ironsource.adapters.ironsource;

public final class InlineOps {
    public static String appendTo(final String text, final StringBuilder builder) {
        return builder.append(text).toString();
    }

    public static int wrapShift(final int value, final int add, final int subtract, final int modulus) {
        return (value + add - subtract) % modulus;
    }
}
