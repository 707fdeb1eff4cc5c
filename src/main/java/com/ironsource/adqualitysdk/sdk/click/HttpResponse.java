/*
 * Holds a status code with its body text, plus the response's header map. getJson parses the body
 * again on each call.
 */
package com.ironsource.adqualitysdk.sdk.click;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpResponse {

    static final class Status {
        private final int code;
        private final String body;

        Status(final int code, final String body) {
            this.code = code;
            this.body = body;
        }

        final int getCode() {
            return code;
        }

        final String getBody() {
            return body;
        }
    }

    private final Status status;
    /**
     * When built by ResponseUtils this is the connection's header map, where the status line sits
     * under a null key.
     */
    private final Map<String, List<String>> headers;

    HttpResponse(final Status status, final Map<String, List<String>> headers) {
        this.status = status;
        this.headers = headers;
    }

    final Status getStatus() {
        return status;
    }

    final Map<String, List<String>> getHeaders() {
        return headers;
    }

    final JSONObject getJson() throws JSONException {
        // Throws JSONException when the body is not a single JSON object, for example an array or
        // plain text.
        return new JSONObject(status.getBody());
    }
}
