// Stand-in for the site suggestion service (https://sites.example, SignedRequestBuilder), which
// cannot be had: a small local HTTPS server that answers, from the sites a run gives it, the
// replies SiteApi parses.
// - mini_top?country=..&rows=N: the first N sites, {"headers": {"img_base_url"}, "results":
//   [{"url", "safety", "img": {"o_url", "url" (path), "o_width", "o_height"}}]}, img from a site's
//   first icon.
// - get?id=DOMAIN: the site of that domain (its host without "www."), {"headers", "results":
//   [{"id" (its url), "safety", "imgs": [{"url", "path", "width", "height"}]}]}; none: no results.
// - img/PATH: the icon image given for PATH.
// Anything else (init, a feedback config it was not given) is 404. Each site is {"url", "safety"
// ("ok" when absent), "icons": [{"path", "width", "height"}]}. It listens on port 443 of the address
// stubs/hosts gives HOST, with a certificate made for the run (LocalAdServer.certificate(HOST)),
// which the client is set to trust; the program reaches it through -Djdk.net.hosts.file=stubs/hosts.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SiteSuggestionServer implements Closeable {
    public static final String HOST = "sites.example";

    private final HttpsServer server;
    private final JSONArray sites;
    private final Map<String, byte[]> images;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** sites as above; images: icon image bytes by path. */
    public SiteSuggestionServer(SSLContext tls, JSONArray sites, Map<String, byte[]> images) throws IOException {
        this.sites = sites;
        this.images = images;
        server = LocalAdServer.bind443(InetAddress.getByName(HOST));
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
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
            Map<String, String> params = new TreeMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            byte[] body = null;
            if (path.startsWith("/img/")) {
                body = images.get(path.substring("/img/".length()));
            } else if (path.equals("/mini_top") || path.equals("/get")) {
                body = reply(path.equals("/get"), params).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private JSONObject reply(boolean detail, Map<String, String> params) throws JSONException {
        JSONArray results = new JSONArray();
        int rows = params.containsKey("rows") ? Integer.parseInt(params.get("rows")) : sites.length();
        for (int i = 0; i < sites.length() && results.length() < rows; i++) {
            JSONObject site = sites.getJSONObject(i);
            String url = site.getString("url");
            String host = URI.create(url).getHost();
            if (detail && !host.replaceFirst("^www\\.", "").equals(params.get("id"))) {
                continue;
            }
            JSONObject result = new JSONObject().put(detail ? "id" : "url", url).put("safety", site.optString("safety", "ok"));
            JSONArray icons = site.optJSONArray("icons");
            JSONArray imgs = new JSONArray();
            for (int j = 0; icons != null && j < icons.length(); j++) {
                JSONObject icon = icons.getJSONObject(j);
                String original = URI.create(url).resolve("/" + icon.getString("path")).toString();
                if (detail) {
                    imgs.put(new JSONObject().put("url", original).put("path", icon.getString("path"))
                            .put("width", icon.getInt("width")).put("height", icon.getInt("height")));
                } else if (j == 0) {
                    result.put("img", new JSONObject().put("o_url", original).put("url", icon.getString("path"))
                            .put("o_width", icon.getInt("width")).put("o_height", icon.getInt("height")));
                }
            }
            results.put(detail ? result.put("imgs", imgs) : result);
        }
        return new JSONObject().put("headers", new JSONObject().put("img_base_url", "https://" + HOST + "/img/"))
                .put("results", results);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
