/*
 * Static position, key, character and counter fields with a lock object to synchronize on.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class DeltaDecodeState {
    static final Object lock = new Object();
    static int position;
    static int key;
    static char current;
    static char previous;
    static int counter;
}
