/*
 * Static index and cursor fields with a lock object to synchronize on.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class CipherStateB {
    static final Object lock = new Object();
    static int index;
    static int cursor;
}
