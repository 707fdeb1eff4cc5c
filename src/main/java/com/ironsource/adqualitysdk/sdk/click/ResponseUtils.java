/*
 * fetch opens the url with HttpURLConnection's default GET and reads the whole body into memory as
 * UTF-8 text. It returns that text with the status code and header fields, and readBody gives the
 * text back.
 */
package com.ironsource.adqualitysdk.sdk.click;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ResponseUtils {
    static HttpResponse fetch(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            final int code = connection.getResponseCode();
            // Codes of 400 or more, such as 404, read the error stream instead. That stream can be
            // null, and the body is then empty.
            final InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                final byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(new HttpResponse.Status(code, body.toString("UTF-8")), connection.getHeaderFields());
        } finally {
            // Runs even when reading throws, and the IOException still reaches the caller.
            connection.disconnect();
        }
    }

    static String readBody(final HttpResponse response) {
        return response.getStatus().getBody();
    }
}
