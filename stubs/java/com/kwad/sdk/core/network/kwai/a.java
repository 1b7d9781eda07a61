// Stand-in for the ad SDK's network helper (outside code that no registry here serves): plain GET and
// POST over HttpURLConnection.
package com.kwad.sdk.core.network.kwai;

import com.kwad.sdk.core.network.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Both public request methods pass into send, which opens an HttpURLConnection with 10-second
 * timeouts and returns a c holding the status code and the UTF-8 body. Codes of 400 or more read
 * the error stream, and a missing stream gives an empty body. An IOException is printed, and code
 * stays 0 if no response came.
 */
public final class a {
    /** GET with the headers; the body is read only when readBody is set. */
    public static c a(String url, Map<String, String> headers, boolean readBody) {
        return send(url, headers, null, null, readBody);
    }

    /** POST of the body as JSON or as a form; a null body sends none. */
    public static c a(String url, Map<String, String> headers, String body, boolean isJson) {
        String type = isJson ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8";
        return send(url, headers, type, body, true);
    }

    /** URL-encodes a value as UTF-8. */
    public static String a(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static c send(String url, Map<String, String> headers, String contentType, String body, boolean readBody) {
        c response = new c();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (contentType != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            response.code = connection.getResponseCode();
            if (readBody) {
                InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
                response.body = in == null ? "" : read(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
