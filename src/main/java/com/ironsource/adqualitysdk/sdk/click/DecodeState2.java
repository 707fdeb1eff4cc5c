package com.ironsource.adqualitysdk.sdk.click;

final class DecodeState2 {
    static final Object lock = new Object();
    static int position;
    static int key;
    static char current;
    static char previous;
    static int counter;
}
