/*
 * Returns (value + add - subtract) % modulus, and a negative sum stays negative, for example -2 %
 * 5 is -2.
 */
package com.ironsource.adapters.ironsource;

public final class ModularMath {
    public static int addSubMod(final int value, final int add, final int subtract, final int modulus) {
        return (value + add - subtract) % modulus;
    }
}
