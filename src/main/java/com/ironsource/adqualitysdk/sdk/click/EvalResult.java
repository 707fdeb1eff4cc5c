/*
 * Wraps one evaluation value of any type.
 */
package com.ironsource.adqualitysdk.sdk.click;

public final class EvalResult {
    private final Object value;

    public EvalResult(final Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

    public final boolean asBoolean() {
        // Throws ClassCastException for a value that is not a Boolean and NullPointerException for
        // null.
        return (Boolean) value;
    }
}
