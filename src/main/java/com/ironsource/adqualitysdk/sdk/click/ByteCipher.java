/*
 * Plain static fields shared by all users, with a lock object to synchronize on.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class ByteCipher {
    static final Object lock = new Object();
    static int index;
    static char temp;
    static int shift;
}
