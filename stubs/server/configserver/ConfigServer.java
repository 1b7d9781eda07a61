// Stand-in for the game's config server (a game's server, not rebuilt here): HTTPS on 127.0.0.1:443
// that answers the vivo ad-config path and the local platform's path (/AndroidCH/gameList/<gameId>/)
// with stubs/server/adConfig.json, and any other path with 404.
// A test's or the example's JVM reaches it as config.example through the hosts file and trust store
// that the build sets (see pom.xml).
package configserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    private static final Pattern AD_CONFIG = Pattern.compile("/AndroidCH/gameList/[^/]+/(vivo/[0-9]+/adConfig\\.json)?");
    private static final String RUNNING = "config.server.running";

    /**
     * Starts the server once per JVM; every sandbox of the JVM shares it. Call it inside Robolectric's
     * sandbox (a test method or @Before, not @BeforeClass), so that it takes the sandbox's TLS provider.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        char[] password = System.getProperty("config.server.password").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("config.server.store"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            if (AD_CONFIG.matcher(exchange.getRequestURI().getPath()).matches()) {
                byte[] body = Files.readAllBytes(Paths.get("stubs/server/adConfig.json"));
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty(RUNNING, "true");
    }
}
