package com.ironsource.adqualitysdk.sdk.click;

/**
 * The server time of a session, with the wall-clock time and the elapsed-realtime at which it was
 * received.
 */
final class SessionData {
    private final long offset;
    private final long time;
    private final long received;

    /**
     * Stores the three values exactly as given; no value is checked, so zero or negative values
     * pass through.
     */
    SessionData(final long offset, final long time, final long received) {
        this.offset = offset;
        this.time = time;
        this.received = received;
    }

    final long getOffset() {
        return offset;
    }

    final long getTime() {
        return time;
    }

    final long getReceived() {
        return received;
    }
}
