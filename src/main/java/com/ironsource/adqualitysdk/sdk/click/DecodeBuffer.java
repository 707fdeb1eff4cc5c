/*
 * Static index, character and rotation fields with a lock object to synchronize on.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class DecodeBuffer {
    static final Object lock = new Object();
    static int index;
    static char current;
    static int rotation;
}
