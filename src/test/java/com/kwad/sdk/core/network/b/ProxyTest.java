/*
 * Checks the adapter's GET and POST calls against a local HttpServer that records each request and
 * answers with the path it was sent. The tests look at the returned code and body, and at what the
 * server received: method, content type, token header and body. Because the server starts and
 * stops around every test, each test's received list holds only its own requests.
 */
package com.kwad.sdk.core.network.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kwad.sdk.core.network.c;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The adapter against a plain HTTP server on 127.0.0.1 that echoes what it received. */
public class ProxyTest {
    private final a proxy = new a();
    /**
     * Each handled request appends one line: method, Content-Type, X-Token and the body in
     * brackets; a missing header prints as null.
     */
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url is built from the port actually bound,
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole request body is read so that it can be recorded, even when it is
                // empty.
                in.transferTo(body);
            }
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("X-Token") + " [" + body.toString("UTF-8") + "]");
            byte[] answer = ("answer to " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // Only /missing gets 404. Every other path gets 200, with a length equal to the
            // answer's byte count.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing its port for the next test.
        server.stop(0);
    }

    private static Map<String, String> token() {
        return Collections.singletonMap("X-Token", "t1");
    }

    @Test
    public void getReturnsStatusAndBodyWithHeaders() {
        c response = proxy.doGet(url + "/config", token());
        assertEquals(200, response.code);
        assertEquals("answer to /config", response.body);
        // A GET sends no Content-Type, so that header prints null, and its body is empty.
        assertEquals("[GET null t1 []]", received.toString());

        // A null header map is accepted, and the 404 comes back as a code in the result.
        assertEquals(404, proxy.doGet(url + "/missing", null).code);
    }

    @Test
    public void getWithoutResponseLeavesBodyUnread() {
        c response = proxy.doGetWithoutResponse(url + "/ping", token());
        assertEquals(200, response.code);
        // The status is read, but the body field stays null.
        assertNull(response.body);
    }

    @Test
    public void formPostEncodesValuesJoinedWithAmpersand() {
        Map<String, String> params = new LinkedHashMap<>();
        // A space, non-ASCII text and & and = all exercise the encoding. The space becomes +, each
        // character becomes its escaped UTF-8 bytes, and & and = are escaped so they cannot split
        // pairs. LinkedHashMap fixes the pair order.
        params.put("name", "橙 子");
        params.put("score", "a&b=c");
        c response = proxy.doPost(url + "/form", token(), params);
        assertEquals("answer to /form", response.body);
        assertEquals("[POST application/x-www-form-urlencoded; charset=UTF-8 t1 [name=%E6%A9%99+%E5%AD%90&score=a%26b%3Dc]]",
                received.toString());
    }

    @Test
    public void jsonPostSendsJson() throws Exception {
        proxy.doPost(url + "/json", token(), new JSONObject("{\"level\":3}"));
        assertEquals("[POST application/json; charset=UTF-8 t1 [{\"level\":3}]]", received.toString());
    }

    @Test
    public void nullParamsOrJsonSendNoBodyAndEmptyParamsAnEmptyBody() {
        // The casts pick the Map or the JSONObject overload of doPost.
        assertEquals(200, proxy.doPost(url + "/a", null, (Map<String, String>) null).code);
        assertEquals(200, proxy.doPost(url + "/b", null, (JSONObject) null).code);
        assertEquals(200, proxy.doPost(url + "/c", null, new LinkedHashMap<>()).code);
        // Null params, null JSON and an empty map all send an empty body, but each still carries
        // its overload's content type.
        assertEquals("[POST application/x-www-form-urlencoded; charset=UTF-8 null [], "
                + "POST application/json; charset=UTF-8 null [], "
                + "POST application/x-www-form-urlencoded; charset=UTF-8 null []]", received.toString());
    }
}
