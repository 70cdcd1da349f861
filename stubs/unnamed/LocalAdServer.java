// Stand-in for the program's own ad server (the "GB" provider at https://api.ads-service.example),
// which cannot be had: /config answers the config a run gives it, /fetch the ad it gives it,
// /fetch/adpkg (install tracking) "{}", anything else (tracking URLs) 204. Every request's path and
// query is kept. It speaks TLS on 127.0.0.1:443 with a certificate made for the run
// (certificate()), which the client is set to trust, as a device trusts the real server's; the
// program reaches it through -Djdk.net.hosts.file=stubs/hosts.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LocalAdServer implements Closeable {
    public static final String HOST = "api.ads-service.example";

    private final HttpsServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile String config = "{\"ret\":\"ok\",\"dat\":[]}";
    public volatile String ad = "";

    public LocalAdServer(SSLContext tls) throws IOException {
        server = bind443(InetAddress.getLoopbackAddress());
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 443 may be held for a moment by another local https stand-in (runs side by side). */
    static HttpsServer bind443(InetAddress address) throws IOException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return HttpsServer.create(new InetSocketAddress(address, 443), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
    }

    /** Path and query of each request received, oldest first. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            String body = "/config".equals(path) ? config
                    : "/fetch".equals(path) ? ad
                    : "/fetch/adpkg".equals(path) ? "{}" : null;
            if (body == null || body.isEmpty()) {
                exchange.sendResponseHeaders(204, -1);
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** A certificate for HOST made for this run (JDK keytool), as a TLS context for both ends. */
    public static SSLContext certificate() throws Exception {
        return certificate(HOST);
    }

    /** The same for other local https stand-ins' host names (one certificate naming them all). */
    public static SSLContext certificate(String... hosts) throws Exception {
        File store = File.createTempFile("ads", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "ads", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=" + hosts[0], "-ext", "SAN=dns:" + String.join(",dns:", hosts), "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit",
                "-keypass", "changeit").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        return tls;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
