package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the news backend, which cannot be had: a small local HTTP server that serves, from
 * the data a run gives it, the paths and JSON shapes the news code requests and parses.
 * <ul>
 * <li>v1/host: the three hosts, all this server under the given host name.</li>
 * <li>v1/related/{news id}: the other entries of that entry's category, as {"request_id", "articles"}.</li>
 * <li>v1/news/main: every entry of articles.json; v1/news/category/{id}: the entries whose
 * "category" is id. Both as {"request_id", "articles"}, entries as NewsItem3 reads them.</li>
 * <li>device_id (POST): a new device id, {"device_id"}.</li>
 * <li>v1/video/followed/{user}: the publishers the user follows; v1/video/relatedpubs/{user}/{id}:
 * the other publishers of publishers.json (a JSON array of publishers as Publisher.parse reads
 * them; none without the file). Both as {"request_id", "publishers"}.</li>
 * <li>v1/video/follow/{user}/{id}: PUT follows, DELETE unfollows a publisher of publishers.json.</li>
 * </ul>
 * The host name (an .example name) reaches this machine through the JVM's hosts file setting
 * (-Djdk.net.hosts.file, see stubs/hosts). Run alone: java unnamed.NewsBackendServer DATA_DIR PORT.
 */
public final class NewsBackendServer {
    private final HttpServer server;
    private final String hostName;
    private final JSONArray articles;
    private final JSONArray publishers;
    private final Map<String, Set<String>> followed = new HashMap<>();
    private int requests;
    private int devices;

    /** dataDir holds articles.json, a JSON array of news entries. */
    public NewsBackendServer(File dataDir, String hostName, int port) throws IOException, JSONException {
        this.hostName = hostName;
        this.articles = new JSONArray(new String(Files.readAllBytes(new File(dataDir, "articles.json").toPath()),
                StandardCharsets.UTF_8));
        File publisherFile = new File(dataDir, "publishers.json");
        this.publishers = publisherFile.exists() ? new JSONArray(new String(
                Files.readAllBytes(publisherFile.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the hosts answer points at, e.g. http://news.service.example:4711. */
    public String baseUrl() {
        return "http://" + hostName + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            if (path.equals("/v1/host")) {
                answer = new JSONObject().put("news_feed_host", baseUrl())
                        .put("article_detail_host", baseUrl()).put("account_host", baseUrl());
            } else if (path.equals("/v1/news/main")) {
                answer = feed(null);
            } else if (path.startsWith("/v1/news/category/")) {
                answer = feed(path.substring("/v1/news/category/".length()));
            } else if (path.startsWith("/v1/related/")) {
                answer = related(path.substring("/v1/related/".length()));
            } else if (path.equals("/device_id")) {
                answer = new JSONObject().put("device_id", "device" + (++devices));
            } else if (path.startsWith("/v1/video/followed/")) {
                answer = publishers(following(path.substring("/v1/video/followed/".length())), true);
            } else if (path.startsWith("/v1/video/relatedpubs/")) {
                answer = publishers(Collections.singleton(path.substring(path.lastIndexOf('/') + 1)), false);
            } else if (path.startsWith("/v1/video/follow/")) {
                answer = follow(path.substring("/v1/video/follow/".length()), exchange.getRequestMethod());
            } else {
                answer = null;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The entries of one category, or all of them for a null category. */
    private synchronized JSONObject feed(String category) throws JSONException {
        JSONArray entries = new JSONArray();
        for (int i = 0; i < articles.length(); i++) {
            JSONObject entry = articles.getJSONObject(i);
            if (category == null || category.equals(entry.optString("category"))) {
                entries.put(entry);
            }
        }
        return new JSONObject().put("request_id", "r" + (++requests)).put("articles", entries);
    }

    /** The other entries of the category of the entry with this news id (none for an unknown id). */
    private synchronized JSONObject related(String newsId) throws JSONException {
        String category = null;
        for (int i = 0; i < articles.length(); i++) {
            if (newsId.equals(articles.getJSONObject(i).optString("news_id"))) {
                category = articles.getJSONObject(i).optString("category");
            }
        }
        JSONArray entries = new JSONArray();
        for (int i = 0; i < articles.length(); i++) {
            JSONObject entry = articles.getJSONObject(i);
            if (category != null && category.equals(entry.optString("category")) && !newsId.equals(entry.optString("news_id"))) {
                entries.put(entry);
            }
        }
        return new JSONObject().put("request_id", "r" + (++requests)).put("articles", entries);
    }

    private synchronized Set<String> following(String user) {
        Set<String> ids = followed.get(user);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            followed.put(user, ids);
        }
        return ids;
    }

    /** The publishers whose ids are in ids (in), or not in ids (!in). */
    private synchronized JSONObject publishers(Set<String> ids, boolean in) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < publishers.length(); i++) {
            JSONObject publisher = publishers.getJSONObject(i);
            if (ids.contains(publisher.getString("publisher_id")) == in) {
                list.put(publisher);
            }
        }
        return new JSONObject().put("request_id", "r" + (++requests)).put("publishers", list);
    }

    /** userAndId is "{user}/{publisher id}"; null (404) for an unknown publisher. */
    private synchronized JSONObject follow(String userAndId, String method) throws JSONException {
        int slash = userAndId.indexOf('/');
        String id = userAndId.substring(slash + 1);
        if (slash < 0 || publishers(Collections.singleton(id), true).getJSONArray("publishers").length() == 0) {
            return null;
        }
        Set<String> ids = following(userAndId.substring(0, slash));
        if ("DELETE".equals(method)) {
            ids.remove(id);
        } else {
            ids.add(id);
        }
        return new JSONObject();
    }

    public static void main(String[] args) throws Exception {
        NewsBackendServer server = new NewsBackendServer(new File(args[0]), "news.service.example",
                Integer.parseInt(args[1]));
        System.out.println("News backend at " + server.baseUrl());
    }
}
