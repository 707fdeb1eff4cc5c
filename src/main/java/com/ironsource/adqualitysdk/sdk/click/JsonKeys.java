/*
 * Holds two fixed key-name strings for JSON objects.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class JsonKeys {
    static final String TIMESTAMP = "timestamp";
    static final String excludedKey = "excluded";
}
