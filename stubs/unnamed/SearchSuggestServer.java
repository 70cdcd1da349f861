// Stand-in for a search engine's suggestion service, which cannot be had. It runs on this machine
// and answers GET <path>?q=<words> with the JSON array the app reads (SearchRegistry.fetchSuggestions):
// the words, then the phrases it was given that start with them. An engine's suggestion URL names
// a .example host, pointed at 127.0.0.1 by the JVM's -Djdk.net.hosts.file= (stubs/hosts).
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class SearchSuggestServer implements Closeable {
    private final HttpServer server;
    private final List<String> phrases;

    /** Listens on 127.0.0.1; port 0 picks a free one. */
    public SearchSuggestServer(int port, String... phrases) throws IOException {
        this.phrases = Arrays.asList(phrases);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String words = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("q=")) {
                words = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        JSONArray found = new JSONArray();
        String prefix = words.toLowerCase(Locale.ROOT);
        for (String phrase : phrases) {
            if (!prefix.isEmpty() && phrase.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                found.put(phrase);
            }
        }
        byte[] body = new JSONArray().put(words).put(found).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
