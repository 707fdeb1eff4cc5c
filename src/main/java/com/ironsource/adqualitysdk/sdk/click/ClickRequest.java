package com.ironsource.adqualitysdk.sdk.click;

/**
 * A click to resolve: its result is cached under the url and payload, the payload is the path sent
 * to the tracker, and an invalidated request has no payload left to send.
 */
public abstract class ClickRequest {
    private final String url;
    private String payload;

    ClickRequest(final String url, final String payload) {
        this.url = url;
        this.payload = payload;
    }

    public final String getUrl() {
        return url;
    }

    public final String getPayload() {
        return payload;
    }

    final String getCacheKey() {
        // Plain concatenation, so url "ab" with payload "c" gives "abc". After invalidate, the key
        // ends in "null".
        return url + payload;
    }

    final String getPath() {
        return payload;
    }

    final void invalidate() {
        payload = null;
    }

    public static final class UrlClickRequest extends ClickRequest {
        public UrlClickRequest(final String url, final String payload) {
            super(url, payload);
        }
    }
}
