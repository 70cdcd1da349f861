package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A persistent cookie store. Keeps cookies in main memory and persists them
 * using SharedPreferences, either immediately or after a configurable delay.
 * This implementation is thread-safe.
 */
public final class PersistentCookieStore implements CookieStore {

    /**
     * Contains a task that saves all data. Passed as a delayed callback to MainThread.postDelayed.
     */
    final Runnable saveTask = this::saveNow;
    /**
     * Holds all cookies as one JSON string under the key "data".
     */
    final SharedPreferences prefs;
    /**
     * -1 never saves, 0 saves synchronously on each change, any other value batches changes into
     * one delayed save.
     */
    private final long saveDelayMs;

    /**
     * Cached cookies per host URL, with the null key holding cookies for all domains.
     */
    private final LazyValue<Map<URL, Set<HttpCookie>>> cache;

    /**
     * True if save task has already been scheduled.
     */
    private boolean saveScheduled = false;

    /**
     * Constructs persistent cookie store.
     * @param name identifies store and its SharedPreferences file.
     * @param context context for loading SharedPreferences.
     * @param saveDelayMs the number of milliseconds to wait before writing to SharedPreferences,
     *                    0 to save immediately, or -1 to never save.
     */
    public PersistentCookieStore(String name, Context context, long saveDelayMs) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.saveDelayMs = saveDelayMs;
        cache = LazyValue.of(new CookieLoader(this));
    }

    @Override
    public final synchronized void add(URI uri, HttpCookie cookie) {
        // A URI that cannot become a URL is ignored and nothing is saved.
        try {
            addToCache(uri.toURL(), cookie);
            scheduleSave();
        } catch (MalformedURLException ignore) {
        }
    }

    /**
     * Adds a cookie to a map from host URL to a set of corresponding cookies.
     * @param cookies a map that will be changed, can't be null.
     * @param uri optional URI of the cookie. If null, the cookie will apply to any domain, as if
     *            was read from server without URL connection.
     * @param cookie the cookie to add.
     */
    private static void putCookie(Map<URL, Set<HttpCookie>> cookies, URL uri, HttpCookie cookie) {
        // Keys hold only the host with an http scheme, so http and https cookies of one host share
        // a set.
        uri = toHostUrl(uri);
        Set<HttpCookie> set = cookies.get(uri);
        if (set == null) {
            set = new HashSet<HttpCookie>();
            cookies.put(uri, set);
        } else {
            // HashSet.add keeps an existing equal element, so the old cookie is removed first to
            // let the new value and expiry replace it.
            set.remove(cookie);
        }
        set.add(cookie);
    }

    private synchronized void addToCache(URL uri, HttpCookie cookie) {
        putCookie(cache.get(), uri, cookie);
    }

    /**
     * Leaves only the host in the URL, with the scheme set to HTTP. Returns the URL unchanged
     * if that fails.
     */
    private static URL toHostUrl(URL uri) {
        try {
            return uri == null ? null : new URL("http", uri.getHost(), "");
        } catch (MalformedURLException e) {
            return uri;
        }
    }

    @Override
    public final synchronized List<HttpCookie> get(URI uri) {
        URL url;
        try {
            url = uri.toURL();
        } catch (MalformedURLException e) {
            return Collections.emptyList();
        }
        // A set, so a cookie found under several keys is returned once.
        final Set<HttpCookie> set = new HashSet<HttpCookie>();
        boolean expiredRemoved = false;
        for (Map.Entry<URL, Set<HttpCookie>> entry : cache.get().entrySet()) {
            boolean domainMatched = url.equals(entry.getKey());
            for (Iterator<HttpCookie> iterator = entry.getValue().iterator(); iterator.hasNext();) {
                HttpCookie cookie = iterator.next();
                // Expired matches are dropped from the cache while reading, and the removal is
                // then persisted.
                if (domainMatched || HttpCookie.domainMatches(cookie.getDomain(), uri.getHost())) {
                    if (cookie.hasExpired()) {
                        iterator.remove();
                        expiredRemoved = true;
                    } else if (!set.contains(cookie)) {
                        set.add(cookie);
                    }
                }
            }
        }
        if (expiredRemoved) {
            scheduleSave();
        }
        return Collections.unmodifiableList(new ArrayList<HttpCookie>(set));
    }

    @Override
    public final synchronized List<HttpCookie> getCookies() {
        final Set<HttpCookie> set = new HashSet<HttpCookie>();
        boolean expiredRemoved = false;
        for (Set<HttpCookie> urlSet : cache.get().values()) {
            for (Iterator<HttpCookie> iterator = urlSet.iterator(); iterator.hasNext();) {
                HttpCookie cookie = iterator.next();
                if (cookie.hasExpired()) {
                    iterator.remove();
                    expiredRemoved = true;
                } else if (!set.contains(cookie)) {
                    set.add(cookie);
                }
            }
        }
        if (expiredRemoved) {
            scheduleSave();
        }
        return Collections.unmodifiableList(new ArrayList<HttpCookie>(set));
    }

    @Override
    public final synchronized List<URI> getURIs() {
        Set<URL> urls = cache.get().keySet();
        // Sized assuming the null any-domain key is present.
        List<URI> result = new ArrayList<URI>(Math.max(urls.size() - 1, 0));
        for (URL url : urls) {
            if (url != null) { // skip null pseudo-URI
                try {
                    result.add(url.toURI());
                } catch (URISyntaxException ignore) {
                }
            }
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public final synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean modified = false;
        try {
            Set<HttpCookie> set = cache.get().get(toHostUrl(uri.toURL()));
            if (set != null && set.remove(cookie)) {
                scheduleSave();
                modified = true;
            }
        } catch (MalformedURLException ignore) {
        }
        return modified;
    }

    @Override
    public final synchronized boolean removeAll() {
        // Returns false and saves nothing when already empty.
        if (cache.get().isEmpty()) {
            return false;
        }
        cache.get().clear();
        scheduleSave();
        return true;
    }

    /**
     * Schedules saving all cookies to SharedPreferences on the main thread.
     * If save has already been scheduled, does nothing.
     */
    private void scheduleSave() {
        // saveScheduled stays true until saveNow runs, so changes within the delay ride along on
        // the pending save.
        if (saveDelayMs != -1) {
            if (saveDelayMs == 0) {
                saveNow();
            } else if (!saveScheduled) {
                saveScheduled = true;
                MainThread.postDelayed(saveTask, saveDelayMs);
            }
        }
    }

    /**
     * Saves all cookies to shared preferences immediately and synchronously, and cancels
     * scheduled save (if any).
     */
    final synchronized void saveNow() {
        // Cancelling lets a direct call also cover any pending delayed save.
        MainThread.cancelCallbacks(saveTask);
        saveScheduled = false;
        SharedPreferences.Editor editor = prefs.edit();
        // Format: {"uris": {hostUrl: [cookie, ...]}, "any": [cookie, ...]}, where "any" holds the
        // null key.
        JSONObject json = new JSONObject();
        JSONObject domains = new JSONObject();
        try {
            json.put("uris", domains);
            for (Map.Entry<URL, Set<HttpCookie>> entry : cache.get().entrySet()) {
                JSONArray list = new JSONArray();
                if (entry.getKey() == null) {
                    json.put("any", list);
                } else {
                    domains.put(entry.getKey().toString(), list);
                }
                writeCookies(entry.getValue(), list);
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written and the flag is already cleared, so the next
            // change schedules again.
            return;
        }
        editor.putString("data", json.toString());
        editor.apply(); // save data asynchronously on a background thread
    }

    private static void writeCookies(Set<HttpCookie> cookies, JSONArray list)
            throws JSONException {
        for (HttpCookie cookie : cookies) {
            // session cookies are not persisted
            if (cookie.getMaxAge() != -1 && !cookie.hasExpired()) {
                JSONObject details = new JSONObject();
                details.put("name", cookie.getName());
                details.put("value", cookie.getValue());
                details.put("domain", cookie.getDomain());
                details.put("path", cookie.getPath());
                details.put("portlist", cookie.getPortlist());
                details.put("discard", cookie.getDiscard());
                details.put("secure", cookie.getSecure());
                details.put("version", cookie.getVersion());
                // An absolute time lets loading rebuild the remaining age, e.g. maxAge 3600 saved
                // at time T gives T + 3,600,000 ms; getMaxAge is a long, so this does not overflow
                // int.
                details.put("expires", System.currentTimeMillis() + cookie.getMaxAge() * 1000);
                list.put(details);
            }
        }
    }

    /**
     * Loads cookies from SharedPreferences which were previously saved by this store.
     * @param prefs encapsulates file to load.
     * @param ioCallback a task that will be executed if the stored data can't be read.
     * @return a modifiable map container loaded cookies.
     *         This map must be accessed in a synchronized block,
     *         synchronized on PersistentCookieStore instance.
     */
    static Map<URL, Set<HttpCookie>> loadCookies(SharedPreferences prefs, Runnable ioCallback) {
        // Empty stored data gives an empty map without calling ioCallback.
        Map<URL, Set<HttpCookie>> cache = new HashMap<URL, Set<HttpCookie>>();
        try {
            final String data = prefs.getString("data", "");
            if (!data.isEmpty()) {
                JSONObject json = new JSONObject(data);
                JSONArray any = json.optJSONArray("any");
                if (any != null) {
                    readCookies(cache, any, null);
                }
                // "uris" is required and "any" optional; a missing "uris" counts as unreadable
                // data.
                JSONObject uris = json.getJSONObject("uris");
                for (Iterator<String> iterator = uris.keys(); iterator.hasNext();) {
                    final String serverUri = iterator.next();
                    readCookies(cache, uris.getJSONArray(serverUri), new URL(serverUri));
                }
            }
        } catch (JSONException | MalformedURLException e) {
            // Entries read before the failure stay in the map; from CookieLoader, this callback
            // schedules a save of the cache, replacing the unreadable data.
            ioCallback.run();
        }
        return cache;
    }

    private static void readCookies(Map<URL, Set<HttpCookie>> cache, JSONArray cookies,
                                    URL destUri) throws JSONException {
        final long currentTime = System.currentTimeMillis();
        for (int index = 0; index < cookies.length(); index++) {
            final JSONObject details = cookies.getJSONObject(index);
            // name, expires, discard, secure and version are required; a missing one aborts the
            // whole load.
            final long expirationTime = details.getLong("expires");
            // expired cookies are not restored
            if (expirationTime > currentTime) {
                final HttpCookie cookie = new HttpCookie(details.getString("name"),
                        details.optString("value", null));
                cookie.setDomain(details.optString("domain", null));
                cookie.setPath(details.optString("path", null));
                cookie.setPortlist(details.optString("portlist", null));
                cookie.setDiscard(details.getBoolean("discard"));
                cookie.setSecure(details.getBoolean("secure"));
                cookie.setVersion(details.getInt("version"));
                // Remaining age in whole seconds rounded down, e.g. 90,500 ms left gives 90; under
                // 1000 ms gives 0, which HttpCookie treats as expired.
                cookie.setMaxAge((expirationTime - currentTime) / 1000);
                // A null destUri files the cookie under the null any-domain key.
                putCookie(cache, destUri, cookie);
            }
        }
    }

}
