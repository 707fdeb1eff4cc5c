/*
 * One static cursor with a lock object for its users to synchronize on.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class CipherStateA {
    static final Object lock = new Object();
    static int cursor;
}
