/*
 * Static length and index fields with a lock object to synchronize on.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class DecoderState {
    static final Object lock = new Object();
    static int length;
    static int index;
}
