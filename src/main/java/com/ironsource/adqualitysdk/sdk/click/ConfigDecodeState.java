/*
 * Static index and character fields with a lock object to synchronize on.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class ConfigDecodeState {
    static final Object lock = new Object();
    static int index;
    static char lastChar;
    static char value;
}
