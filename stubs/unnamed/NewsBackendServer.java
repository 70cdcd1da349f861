package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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

import javax.net.ssl.SSLContext;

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
 * "category" is id. Both as {"request_id", "articles"}, entries as NewsfeedEntry reads them.</li>
 * <li>v1/news/push_refresh (POST, the news bar's pushes): every entry with a category, each with
 * its "category_meta" ({"id", "name"}: the category a push goes back to), as {"request_id", "articles"}.</li>
 * <li>device_id (POST): a new device id, {"device_id"}.</li>
 * <li>v1/category/manifestv2: the categories of articles.json in order of first use, all
 * subscribed, as {"version", "categories": [{"id", "name"}]} (name = the id, capitalized, or the
 * display name of the city with that id). With cities.json ({"city_list": [{"city_id", "display_name",
 * "logo", "index_name"}], "cur_city_id"}: the local news cities and the one the device is in), the
 * manifest holds its city_list and cur_city_id too.</li>
 * <li>i/{name}: the file of that name in the data folder (images such as a city's logo), 404 without it.</li>
 * <li>v1/config/feed: the feed config, related articles and comments on.</li>
 * <li>v1/video/followed/{user}: the publishers the user follows; v1/video/relatedpubs/{user}/{id}:
 * the other publishers of publishers.json (a JSON array of publishers as Publisher.parse reads
 * them; none without the file). Both as {"request_id", "publishers"}.</li>
 * <li>v1/video/follow/{user}/{id}: PUT follows, DELETE unfollows a publisher of publishers.json.</li>
 * <li>media/{name}: the bytes of that file of the data folder (an article's gallery video).</li>
 * <li>v1/comment/post (body {"content"}; parent_id/root_id for a reply), like (cid, act), del (cid),
 * report (cid, type: the reasons, kept on the comment), message (user_id: as {"content": {"has_new",
 * "msg_num"}}, the count of others' replies to the user's comments),
 * latest and hot (nid), latest_replies and hot_replies (root_id): comments kept in memory, written
 * by the user the authorization header names, answered as {"result", "data"}.</li>
 * </ul>
 * The host name (an .example name) reaches this machine through the JVM's hosts file setting
 * (-Djdk.net.hosts.file, see stubs/hosts). listenTls also serves all this on port 443, where the
 * program asks https://feeds.service.example/v1/host for the hosts. Run alone: java unnamed.NewsBackendServer DATA_DIR PORT.
 */
public final class NewsBackendServer {
    private final HttpServer server;
    private HttpsServer tlsServer;
    private final String hostName;
    private final JSONArray articles;
    private final JSONArray publishers;
    private final JSONObject cities;
    private final File dataDir;
    private final Map<String, Set<String>> followed = new HashMap<>();
    private final java.util.List<JSONObject> comments = new java.util.ArrayList<>();
    private final java.util.List<String> log = new java.util.ArrayList<>();
    private int requests;
    private int devices;

    /** dataDir holds articles.json, a JSON array of news entries. */
    public NewsBackendServer(File dataDir, String hostName, int port) throws IOException, JSONException {
        this.hostName = hostName;
        this.dataDir = dataDir;
        this.articles = new JSONArray(new String(Files.readAllBytes(new File(dataDir, "articles.json").toPath()),
                StandardCharsets.UTF_8));
        File publisherFile = new File(dataDir, "publishers.json");
        this.publishers = publisherFile.exists() ? new JSONArray(new String(
                Files.readAllBytes(publisherFile.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        File cityFile = new File(dataDir, "cities.json");
        this.cities = cityFile.exists() ? new JSONObject(new String(
                Files.readAllBytes(cityFile.toPath()), StandardCharsets.UTF_8)) : null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the hosts answer points at, e.g. http://news.service.example:4711. */
    public String baseUrl() {
        return "http://" + hostName + ":" + server.getAddress().getPort();
    }

    /** The requests served so far, as "METHOD path?query", oldest first. */
    public synchronized java.util.List<String> requests() {
        return new java.util.ArrayList<>(log);
    }

    public void stop() {
        server.stop(0);
        if (tlsServer != null) tlsServer.stop(0);
    }

    /**
     * Serves on port 443 of the hosts service's address too (feeds.service.example, as stubs/hosts
     * gives it), with tls (LocalAdServer.certificate(name)); waits while another run holds the port.
     */
    public void listenTls(SSLContext tls) throws IOException, InterruptedException {
        for (long end = System.currentTimeMillis() + 300000; tlsServer == null; ) {
            try {
                tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("feeds.service.example"), 443), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        }
        // Images under /i/ by their name, media files under /media/ by their path in the data folder.
        File file = new File(dataDir, path.startsWith("/i/") ? path.substring(path.lastIndexOf('/') + 1) : path.substring(1));
        if ((path.startsWith("/i/") || path.startsWith("/media/")) && file.isFile()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        JSONObject answer;
        try {
            if (path.equals("/v1/host")) {
                answer = new JSONObject().put("news_feed_host", baseUrl())
                        .put("article_detail_host", baseUrl()).put("account_host", baseUrl());
            } else if (path.equals("/v1/news/main")) {
                answer = feed(null);
            } else if (path.equals("/v1/news/push_refresh")) {
                answer = pushes();
            } else if (path.startsWith("/v1/news/category/")) {
                answer = feed(path.substring("/v1/news/category/".length()));
            } else if (path.startsWith("/v1/related/")) {
                answer = related(path.substring("/v1/related/".length()));
            } else if (path.equals("/v1/category/manifestv2")) {
                answer = manifest();
            } else if (path.equals("/v1/config/feed")) {
                answer = new JSONObject().put("related_articles", new JSONObject()).put("enable_comments", true);
            } else if (path.equals("/device_id")) {
                answer = new JSONObject().put("device_id", "device" + (++devices));
            } else if (path.startsWith("/v1/video/followed/")) {
                answer = publishers(following(path.substring("/v1/video/followed/".length())), true);
            } else if (path.startsWith("/v1/video/relatedpubs/")) {
                answer = publishers(Collections.singleton(path.substring(path.lastIndexOf('/') + 1)), false);
            } else if (path.startsWith("/v1/video/follow/")) {
                answer = follow(path.substring("/v1/video/follow/".length()), exchange.getRequestMethod());
            } else if (path.startsWith("/v1/comment/")) {
                answer = comment(path.substring("/v1/comment/".length()), exchange);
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

    private synchronized JSONObject pushes() throws JSONException {
        JSONArray entries = new JSONArray();
        for (int i = 0; i < articles.length(); i++) {
            JSONObject entry = new JSONObject(articles.getJSONObject(i).toString());
            String category = entry.optString("category");
            if (!category.isEmpty()) {
                entries.put(entry.put("category_meta", new JSONObject().put("id", category)
                        .put("name", Character.toUpperCase(category.charAt(0)) + category.substring(1))));
            }
        }
        return new JSONObject().put("request_id", "r" + (++requests)).put("articles", entries);
    }

    private synchronized JSONObject manifest() throws JSONException {
        Set<String> ids = new LinkedHashSet<>();
        for (int i = 0; i < articles.length(); i++) {
            ids.add(articles.getJSONObject(i).optString("category"));
        }
        JSONArray cityList = cities == null ? new JSONArray() : cities.getJSONArray("city_list");
        JSONArray categories = new JSONArray();
        for (String id : ids) {
            String name = id.isEmpty() ? id : Character.toUpperCase(id.charAt(0)) + id.substring(1);
            for (int i = 0; i < cityList.length(); i++) {
                if (id.equals(cityList.getJSONObject(i).getString("city_id"))) {
                    name = cityList.getJSONObject(i).getString("display_name");
                }
            }
            categories.put(new JSONObject().put("id", id).put("subscribed", true).put("name", name));
        }
        JSONObject manifest = new JSONObject().put("version", "1").put("categories", categories);
        if (cities != null) {
            manifest.put("city_list", cityList).put("cur_city_id", cities.opt("cur_city_id"));
        }
        return manifest;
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

    /** One comment request; null (404) for an unknown action. */
    private synchronized JSONObject comment(String action, HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        JSONObject data = new JSONObject();
        if (action.equals("post")) {
            String user = exchange.getRequestHeaders().getFirst("authorization");
            JSONObject body = new JSONObject(new String(readAll(exchange), StandardCharsets.UTF_8));
            JSONObject comment = new JSONObject().put("id", "cm" + (comments.size() + 1))
                    .put("nid", query.get("nid")).put("eid", query.get("eid"))
                    .put("user", new JSONObject().put("id", user).put("name", user))
                    .put("content", body.optString("content")).put("timestamp", System.currentTimeMillis() / 1000)
                    .put("like_count", 0).put("parent_id", query.get("root_id")).put("link_id", query.get("parent_id"));
            comments.add(comment);
            data.put("id", comment.getString("id")).put("cache_key", comment.getString("id"));
        } else if (action.equals("like") || action.equals("del") || action.equals("report")) {
            JSONObject comment = findComment(query.get("cid"));
            if (comment == null) return null;
            if (action.equals("del")) {
                comments.remove(comment);
            } else if (action.equals("report")) {
                comment.append("reports", query.get("type"));
            } else {
                comment.put("like_count", comment.getInt("like_count") + ("like".equals(query.get("act")) ? 1 : -1));
            }
        } else if (action.equals("latest") || action.equals("hot")) {
            JSONArray list = new JSONArray();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JSONObject comment = comments.get(i);
                if (comment.optString("parent_id", "").isEmpty() && comment.optString("nid").equals(query.get("nid"))
                        && (action.equals("latest") || comment.getInt("like_count") > 0)) {
                    JSONArray replies = replies(comment.getString("id"));
                    list.put(new JSONObject(comment.toString()).put("replies", replies).put("reply_count", replies.length()));
                }
            }
            data.put("comments", list).put("paging", new JSONObject().put("has_more", false));
        } else if (action.equals("message")) {
            // The user's comment messages: the replies of others to the user's comments.
            String user = query.get("user_id");
            int count = 0;
            for (JSONObject reply : comments) {
                JSONObject to = findComment(reply.optString("link_id", ""));
                if (to != null && to.getJSONObject("user").optString("id").equals(user)
                        && !reply.getJSONObject("user").optString("id").equals(user)) {
                    count++;
                }
            }
            return new JSONObject().put("content", new JSONObject().put("has_new", count > 0).put("msg_num", count));
        } else if (action.equals("latest_replies") || action.equals("hot_replies")) {
            data.put("comments", replies(query.get("root_id"))).put("paging", new JSONObject().put("has_more", false));
        } else {
            return null;
        }
        return new JSONObject().put("result", new JSONObject().put("code", 0)).put("data", data);
    }

    private JSONObject findComment(String id) {
        for (JSONObject comment : comments) {
            if (comment.optString("id").equals(id)) return comment;
        }
        return null;
    }

    private JSONArray replies(String rootId) {
        JSONArray replies = new JSONArray();
        for (JSONObject comment : comments) {
            if (comment.optString("parent_id", "").equals(rootId)) replies.put(comment);
        }
        return replies;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        NewsBackendServer server = new NewsBackendServer(new File(args[0]), "news.service.example",
                Integer.parseInt(args[1]));
        System.out.println("News backend at " + server.baseUrl());
    }
}
