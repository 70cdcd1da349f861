// Stand-in for the cricket API (https://api.sports.example/api/contenthub/1.0/), which cannot be
// had: a small local HTTPS server that serves, from the match cards and seasons a run gives it,
// the paths and JSON shapes the hub's requests (CricketApiClient, CricketAuthTokenProvider) ask for.
// - auth/: a new access token, {"access_token"}; every other call needs the last one (403 without).
// - cricketapi/schedule?date=yyyy-MM: the given matches starting in that month (this machine's
//   time zone), by day, as {"data": {"months": [{"days": [{"matches": [...]}]}]}} with the
//   schedule's fields of each card.
// - cricketapi/match/KEY?card_type=full_card: {"data": {"card": the given card}};
//   card_type=summary_card: the same card without its ball by ball and order lists.
// - cricketapi/season/KEY: {"data": the given season (its "points")}.
// YuppTV's login (LOGIN_HOST, the hub's YuppTV links name it as their reg_url), which cannot be had
// either, on the same server: a POST with the client's Basic authorization and {"unique_id"} gets
// that device's YuppTV user, the partner id and a new token valid for an hour,
// {"userId", "partnerId", "token", "expiry" (seconds)}; 401 without authorization or id.
// It listens on port 443 of the address stubs/hosts gives HOST, with a certificate made for the run (certificate()), which the
// client is set to trust; the program reaches it through -Djdk.net.hosts.file=stubs/hosts.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CricketApiServer implements Closeable {
    public static final String HOST = "api.sports.example";
    public static final String LOGIN_HOST = "login.yupptv.example";
    /** The partner id YuppTV's login gives this client. */
    public static final String PARTNER = "opera";
    private static final String BASE = "/api/contenthub/1.0/";
    /** The fields the schedule gives of each match (MatchBase's). */
    private static final String[] SCHEDULE_FIELDS = {"key", "status", "title", "short_name", "related_name",
            "venue", "winner_team", "may_have_videos", "season", "start_date", "teams", "msgs"};
    /** What a summary card leaves out of the full card. */
    private static final String[] FULL_ONLY = {"balls", "batting_order", "long_description", "inactive_balls"};

    private final HttpsServer server;
    private final JSONArray cards;
    private final JSONObject seasons;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private int tokens;
    private String token;
    /** YuppTV users by device id, in order of their first login. */
    private final List<String> devices = new CopyOnWriteArrayList<>();
    private int logins;

    /** cards: full match cards; seasons: each season's data by its key. */
    public CricketApiServer(SSLContext tls, JSONArray cards, JSONObject seasons) throws IOException {
        this.cards = cards;
        this.seasons = seasons;
        server = bind443();
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 443 may be held for a while by other runs of this stand-in (test runs side by side). */
    private static HttpsServer bind443() throws IOException {
        long end = System.currentTimeMillis() + 300000;
        while (true) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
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
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Host")).startsWith(LOGIN_HOST)) {
                login(exchange);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            Map<String, String> params = new TreeMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
            JSONObject answer;
            int status = 200;
            synchronized (this) {
                if (path.equals(BASE + "auth/")) {
                    token = "token" + (++tokens);
                    answer = new JSONObject().put("access_token", token);
                } else if (token == null || !token.equals(params.get("access_token"))) {
                    answer = null;
                    status = 403;
                } else if (path.equals(BASE + "cricketapi/schedule")) {
                    answer = schedule(params.get("date"));
                } else if (path.startsWith(BASE + "cricketapi/match/")) {
                    answer = match(path.substring((BASE + "cricketapi/match/").length()), params.get("card_type"));
                } else if (path.startsWith(BASE + "cricketapi/season/")) {
                    JSONObject season = seasons.optJSONObject(path.substring((BASE + "cricketapi/season/").length()));
                    answer = season == null ? null : new JSONObject().put("data", season);
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                exchange.sendResponseHeaders(status == 200 ? 404 : status, -1);
                return;
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** YuppTV's login: the device's user (one per unique_id) and a new token. */
    private synchronized void login(HttpExchange exchange) throws IOException, JSONException {
        String auth = exchange.getRequestHeaders().getFirst("authorization");
        requests.add(exchange.getRequestMethod() + " " + LOGIN_HOST + exchange.getRequestURI().getPath());
        String device = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).optString("unique_id");
        if (!"POST".equals(exchange.getRequestMethod()) || auth == null || !auth.startsWith("Basic ") || device.isEmpty()) {
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        if (!devices.contains(device)) {
            devices.add(device);
        }
        JSONObject answer = new JSONObject().put("userId", "user" + (devices.indexOf(device) + 1))
                .put("partnerId", PARTNER).put("token", "yupp" + (++logins))
                .put("expiry", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).put("status", 1);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The month's matches by day (days in date order). */
    private JSONObject schedule(String month) throws JSONException {
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Map<String, JSONArray> days = new TreeMap<>();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            Date start = new Date(card.getJSONObject("start_date").getLong("timestamp") * 1000L);
            if (!monthFormat.format(start).equals(month)) {
                continue;
            }
            JSONObject match = new JSONObject();
            for (String field : SCHEDULE_FIELDS) {
                if (card.has(field)) {
                    match.put(field, card.get(field));
                }
            }
            String day = dayFormat.format(start);
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            days.get(day).put(match);
        }
        JSONArray dayList = new JSONArray();
        for (JSONArray matches : days.values()) {
            dayList.put(new JSONObject().put("matches", matches));
        }
        JSONArray months = new JSONArray().put(new JSONObject().put("days", dayList));
        return new JSONObject().put("data", new JSONObject().put("months", months));
    }

    private JSONObject match(String key, String cardType) throws JSONException {
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (!key.equals(card.getString("key"))) {
                continue;
            }
            if ("summary_card".equals(cardType)) {
                card = new JSONObject(card.toString());
                for (String field : FULL_ONLY) {
                    card.remove(field);
                }
                if (card.has("now")) {
                    card.getJSONObject("now").remove("last_ball");
                }
            } else if (!"full_card".equals(cardType)) {
                return null;
            }
            return new JSONObject().put("data", new JSONObject().put("card", card));
        }
        return null;
    }

    /** A certificate for HOST and LOGIN_HOST made for this run (JDK keytool), as a TLS context for both ends. */
    public static SSLContext certificate() throws Exception {
        return LocalAdServer.certificate(HOST, LOGIN_HOST);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
