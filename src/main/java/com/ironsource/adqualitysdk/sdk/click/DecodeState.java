/*
 * Static character pairs and their row and column positions, with a lock object. Because they are
 * plain static fields, every caller shares them at the same time.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class DecodeState {
    static final Object lock = new Object();
    static int index;
    static char first;
    static char second;
    static int firstRow;
    static int firstColumn;
    static int secondRow;
    static int secondColumn;
    static char ch1;
    static char ch2;
    static int row1;
    static int col1;
    static int row2;
    static int col2;
}
