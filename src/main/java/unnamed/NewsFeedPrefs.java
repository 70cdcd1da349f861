/*
 * Persists news feed state. Scalar settings and small lists go into the NEWSFEED shared
 * preferences, while categories, feedback reasons, messages and local-news cities live in
 * content-provider tables. Server hosts are cached per instance after the first load and pushed to
 * a static observer list on each save. Category lists are cached too and dropped whenever
 * saveCategories rewrites the table. Many values are keyed by a host key built from a URL, so ids
 * and city lists stay separate per server, and the row readers depend on each column array's order
 * for their cursor indexes.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedPrefs {

    private static final String tag = NewsFeedPrefs.class.getSimpleName();

    /**
     * Projection for category queries. queryCategories reads indexes 0 to 2 (code, name,
     * subscribed), so reordering the first three entries breaks parsing.
     */
    private static final String[] categoryColumns = new String[] {
            "code",
            "name",
            "subscribed",
            "supported",
            "selected",
            "user_position",
    };

    /**
     * parseReasons reads index 1, the JSON reason map.
     */
    private static final String[] reasonColumns = new String[] {
            "reason_group",
            "reason_map",
    };

    /**
     * parseMessage reads these columns by index in exactly this order, and toMessageValues writes
     * the same names, so all three must stay in step.
     */
    public static final String[] messageColumns = new String[] {
            "message_type",
            "message_id",
            "entry_id",
            "news_id",
            "comment_id",
            "reply_id",
            "user",
            "content",
            "comment_content",
            "liked_users",
            "liked_user_count",
            "timestamp",
            "article_title",
            "article_original_url",
    };

    /**
     * queryLocalNewsCities reads indexes 0 to 3. Position is used only as the sort column.
     */
    private static final String[] localNewsColumns = new String[] {
            "city_id",
            "index_name",
            "display_name",
            "logo_url",
            "position",
    };

    /**
     * Used only for its ContentResolver; preference access goes through AppServices instead.
     */
    public final Context context;

    public NewsFeedPrefs(Context context){
        this.context = context;
    }

    /**
     * In-memory copy of the stored hosts. hostsLoaded tells a cached null (nothing stored) apart
     * from hosts not yet read.
     */
    private NewsHosts hosts;
    private boolean hostsLoaded;
    /**
     * A null hosts writes empty strings and origin 0, which loadHosts treats as nothing stored.
     * Prefs are written with apply, so the disk write happens asynchronously, but the cache update
     * and observer notification happen synchronously on the calling thread.
     */
    public final void saveHosts(NewsHosts hosts) {
        String feedHost = hosts == null ? "" : hosts.newsFeedUrl.toString();
        String articleHost = hosts == null ? "" : hosts.articleDetailUrl.toString();
        String accountHost = hosts == null ? "" : hosts.accountUrl.toString();

        int origin = hosts == null ? 0 : hosts.origin.code;

        String lang;
        if (hosts == null || hosts.languageRegion == null) {
            lang = "";
        } else {
            // Stored as country:language, for example "us:en"; loadHosts splits it at the first
            // colon.
            lang = hosts.languageRegion.countryCode + ":" + hosts.languageRegion.language;
        }

        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        prefs.edit()
                .putString("hosts_news_feed", feedHost)
                .putString("hosts_article_detail", articleHost)
                .putString("hosts_account", accountHost)
                .putInt("hosts_origin", origin)
                .putString("hosts_language_region", lang)
                .apply();

        this.hosts = hosts;
        this.hostsLoaded = true;
        // Observers run after the cache update, so an observer that calls loadHosts sees the new
        // value.
        for (Observer<NewsHosts> observer : hostsObservers) {
            observer.onChanged(hosts);
        }
    }

    /** Observers of the news server config (AppServices.getConfigManager()), told of each saved change. */
    private static final List<Observer<NewsHosts>> hostsObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Gives the observer the stored hosts at once, then every hosts change that is saved. */
    public final void subscribe(Observer<NewsHosts> observer) {
        hostsObservers.add(observer);
        observer.onChanged(loadHosts());
    }

    /** The stored hosts in the form FeedLoader and the news requests use; null when none. */
    public final HostConfigResult getPage() {
        NewsHosts storedHosts = loadHosts();
        KeyValue lang = storedHosts == null ? null : storedHosts.languageRegion;
        // The host type is matched by the numeric origin code, and the language pair is rebuilt
        // from the country code and the language.
        return storedHosts == null ? null : new HostConfigResult(storedHosts.newsFeedUrl, storedHosts.articleDetailUrl, storedHosts.accountUrl,
                NewsfeedHostType.fromValue(storedHosts.origin.code), lang == null ? null : new LowercasePair(lang.countryCode, lang.language));
    }

    /**
     * Inverse of getPage. It converts to NewsHosts and saves through saveHosts, so observers fire;
     * a null page clears the stored hosts.
     */
    public final void setPage(HostConfigResult page) {
        saveHosts(page == null ? null : new NewsHosts(page.newsFeedHost, page.articleDetailHost, page.accountHost,
                HostsService.fromCode(page.hostType.value), page.key == null ? null : new KeyValue(page.key.first, page.key.second)));
    }

    /**
     * After the first call this returns the cached value. Otherwise it reads prefs, where origin 0
     * means nothing is stored and yields null. Any invalid URL clears the stored hosts through
     * saveHosts(null), which also notifies observers with null.
     */
    public final NewsHosts loadHosts() {
        if (hostsLoaded) {
            return hosts;
        }

        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        int originCode = prefs.getInt("hosts_origin", 0);
        if (originCode == 0) {
            this.hostsLoaded = true;
            return null;
        }

        String feedHost = prefs.getString("hosts_news_feed", "");
        String articleHost = prefs.getString("hosts_article_detail", "");
        String accountHost = prefs.getString("hosts_account", "");

        // Hosts stored without an account host get one derived from the feed and article hosts. If
        // the derivation gives nothing, all hosts are cleared instead of loading an incomplete
        // set.
        if (!TextUtils.isEmpty(feedHost) && !TextUtils.isEmpty(articleHost) && TextUtils.isEmpty(accountHost)) {
            accountHost = HostsUtils.deriveAccountHost(feedHost, articleHost);
            if (TextUtils.isEmpty(accountHost)) {
                saveHosts(null);
                return null;
            } else {
                // Save derived value
                AppServices.getPrefs(PrefsKey.NEWSFEED).edit().putString("hosts_account", accountHost).apply();
            }
        }

        try {
            HostsService origin = HostsService.fromCode(originCode);
            // new URL throws MalformedURLException for an empty string, so a missing feed or
            // article host also ends in the catch below.
            URL newsFeedUrl = new URL(feedHost);
            URL articleDetailUrl = new URL(articleHost);
            URL accountUrl = new URL(accountHost);
            KeyValue lang = null;
            {
                String raw = prefs.getString("hosts_language_region", "");
                // A value with no colon, including the empty default, leaves lang null. Everything
                // after the first colon, further colons included, becomes the language.
                int pos = raw == null ? -1 : raw.indexOf(':');
                if (pos != -1) {
                    lang = new KeyValue(raw.substring(0, pos), raw.substring(pos + 1));
                }
            }
            this.hosts = new NewsHosts(newsFeedUrl, articleDetailUrl, accountUrl, origin, lang);
            this.hostsLoaded = true;
        } catch (MalformedURLException e) {
            saveHosts(null); // Clear the stored hosts
        }

        return hosts;
    }

	public static void saveUserId(String value) {
		SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
		prefs.edit().putString("user_id", value).apply();
	}

	/**
	 * Null until saveUserId has stored a value.
	 */
	public static String getUserId() {
		SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
		return prefs.getString("user_id", null);
	}

	/**
	 * Stores the host key that onIdFetched saves together with the user id, so matchesUserHost can
	 * compare it with the current feed URL.
	 */
	public static void saveUserHost(URL url) {
		SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
		String userHost = toHostKey(url);
		prefs.edit().putString("user_host", userHost).apply();
	}

	/**
	 * True when no host is stored yet, so a stored id is accepted for any server. Otherwise the
	 * host keys must be equal, and a null URL never matches a stored host.
	 */
	public static boolean matchesUserHost(URL url) {
		SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
		String userHost = prefs.getString("user_host", null);
		return userHost == null || userHost.equals(toHostKey(url));
	}

    public static void saveCategoriesHost(URL url) {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        String hostKey = toHostKey(url);
        prefs.edit().putString("categories_host", hostKey).apply();
    }

    /**
     * Same rule as matchesUserHost: no stored key matches any URL, otherwise the host keys must be
     * equal.
     */
    public static boolean matchesCategoriesHost(URL url) {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        String saved = prefs.getString("categories_host", null);
        return saved == null || saved.equals(toHostKey(url));
    }

    /**
     * Caches filled lazily by getCategories and getSelectedCategories; saveCategories resets both
     * to null.
     */
    List<FeedCategory> categories;
    List<FeedCategory> selectedCategories;

    /**
     * Rewrites the whole categories table from the user's choice combined with the rows already
     * stored. Each category in either set gets one row, and duplicates collapse by FeedCategory
     * equality. The delete runs before the insert, so an empty buffer leaves the table empty.
     */
    public final void saveCategories(List<FeedCategory> userSelected) {
        // The selection is null, so this holds every stored row whatever its flags.
        List<FeedCategory> supported = queryCategories(false, false);
        List<FeedCategory> visible = queryCategories(false, true);
        List<FeedCategory> newList = IoUtils.mergeLists(getCategories(), userSelected);
        HashSet<FeedCategory> set = new HashSet<>();
        set.addAll(userSelected);
        set.addAll(supported);
        List<ContentValues> buffer = new ArrayList<>(set.size());
        for (FeedCategory category : set) {
            // A category with no stored row keeps its own selected flag; for a stored category,
            // membership in the selected=1 rows decides.
            boolean unsupported = !supported.contains(category);
            boolean selected = userSelected.contains(category);
            boolean subscribed = unsupported ? category.selected : visible.contains(category);
            // The position is the category's index in the list merged from the cached categories
            // and the user's choice, or -1 when it is absent.
            int userPosition = newList.indexOf(category);
            buffer.add(toCategoryValues(category, selected, subscribed, userPosition));
        }
        context.getContentResolver().delete(CategoriesContract.CONTENT_URI, null, null);
        if (!buffer.isEmpty()) {
            ContentValues[] values = new ContentValues[buffer.size()];
            buffer.toArray(values);
            context.getContentResolver().bulkInsert(CategoriesContract.CONTENT_URI, values);
        }
        // Dropping the caches makes the next getCategories or getSelectedCategories read the new
        // rows.
        categories = null;
        selectedCategories = null;
    }

    static ContentValues toCategoryValues(FeedCategory category, boolean selected, boolean subscribed, int userPosition) {
        ContentValues values = new ContentValues();
        values.put("code", category.categoryId);
        values.put("name", category.title);
        values.put("subscribed", category.selected ? 1 : 0);
        values.put("supported", selected ? 1 : 0);
        values.put("selected", subscribed ? 1 : 0);
        values.put("user_position", userPosition);
        return values;
    }

    /**
     * Returns 0 until setCategoriesFeatures stores a value.
     */
    public static int getCategoriesFeatures() {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        return prefs.getInt("categories_features", 0);
    }

    public static void setCategoriesFeatures(int value) {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        prefs.edit().putInt("categories_features", value).apply();
    }

    /**
     * Rows with supported=1 in user_position order, read once and then served from the cache until
     * saveCategories clears it. Every caller gets the same list instance.
     */
    public final List<FeedCategory> getCategories() {
        if (categories == null) {
            categories = queryCategories(true, false);
        }
        return categories;
    }

    /**
     * Rows with both supported=1 and selected=1, cached the same way as getCategories.
     */
    public final List<FeedCategory> getSelectedCategories() {
        if (selectedCategories == null) {
            selectedCategories = queryCategories(true, true);
        }
        return selectedCategories;
    }

    /**
     * forServer adds supported=1 to the filter and selected adds selected=1; with neither, every
     * row is returned. Example: (true, false) gives "supported=1". A null cursor yields an
     * immutable empty list, so callers must not add to the result.
     */
    final List<FeedCategory> queryCategories(boolean forServer, boolean selected) {
        final String selection;
        if (forServer && selected) {
            selection = "supported=1 AND selected=1";
        } else if (forServer) {
            selection = "supported=1";
        } else if (selected) {
            selection = "selected=1";
        } else {
            selection = null;
        }
        ContentResolver cr = context.getContentResolver();
        String order = "user_position";
        final Cursor c = cr.query(CategoriesContract.CONTENT_URI, categoryColumns, selection, null, order);
        final List<FeedCategory> out;
        if (c == null) {
            out = Collections.emptyList();
        } else {
            out = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    String id = c.getString(0);
                    String title = c.getString(1);
                    // The subscribed column becomes the category's visibility flag; the remaining
                    // columns are not read here.
                    boolean visible = c.getInt(2) == 1;
                    out.add(new FeedCategory(id, title, visible));
                } while (c.moveToNext());
            }
            c.close();
        }
        return out;
    }

    /**
     * Returns null only when nothing is stored: no threshold, no reason group and none of the five
     * flags. Thresholds use -1 as unset and come back as null, and missing flags default to false.
     * Example: if only enable_comments=true is stored, the result has null thresholds, null reason
     * maps, comments on and every other flag off.
     */
    final NewsBackendSettings getPushSettings() {
        NewsBackendSettings out = null;
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        int thresholdSeconds = prefs.getInt("duration_threshold", -1);
        int thresholdPercent = prefs.getInt("percent_threshold", -1);
        Map<String, List<FeedbackReason>> notInterestedReasons = queryReasons("not_interested");
        Map<String, List<FeedbackReason>> reportReasons = queryReasons("report");
        if (thresholdSeconds != -1 || thresholdPercent != -1 || notInterestedReasons != null || reportReasons != null
                || prefs.contains("enable_local_push")
                || prefs.contains("enable_native_push")
                || prefs.contains("enable_comments")
                || prefs.contains("enable_video_theater")
                || prefs.contains("enable_news_bar")) {
            boolean localPushEnabled = prefs.getBoolean("enable_local_push", false);
            boolean nativePushEnabled = prefs.getBoolean("enable_native_push", false);
            boolean commentsEnabled = prefs.getBoolean("enable_comments", false);
            boolean videoTheaterEnabled = prefs.getBoolean("enable_video_theater", false);
            boolean newsBarEnabled = prefs.getBoolean("enable_news_bar", false);
            out = new NewsBackendSettings(thresholdSeconds == -1 ? null : thresholdSeconds,
                    thresholdPercent == -1 ? null : thresholdPercent,
                    notInterestedReasons, reportReasons, localPushEnabled, nativePushEnabled,
                    commentsEnabled, videoTheaterEnabled, newsBarEnabled);
        }
        return out;
    }

    /** The stored config (getPushSettings) in the shape ConfigLoadCallback delivers; null when none is stored. */
    final NewsFeedConfig getCachedConfig() {
        NewsBackendSettings settings = getPushSettings();
        return settings == null ? null : new NewsFeedConfig(settings.durationThreshold, settings.percentThreshold, (Map) settings.reasons,
                (Map) settings.reasonLabels, settings.enableLocalPush, settings.enableNativePush, settings.enableComments);
    }

	/**
	 * Needs both user_host and user_id. The host is the stored host key string, not a URL.
	 */
	public static NewsUser getUser() {
		NewsUser out = null;
		SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
		String host = prefs.getString("user_host", null);
		if (host != null) {
			String id = prefs.getString("user_id", null);
			if (id != null) {
				out = new NewsUser(host, id);
			}
		}
		return out;
	}

    static String toHostKey(URL url) {
        String out;
        if (url == null) {
            out = null;
        } else {
            out = url.getAuthority();
            String path = url.getPath();
            if (!TextUtils.isEmpty(path) && !"/".equals(path)) {
                out = out + "/" + path;
            }
        }
        return out;
    }

    /**
     * Replaces all reason rows. The delete runs first, so passing null for a group removes it, and
     * each non-null group becomes one row holding its map as JSON.
     */
    final void saveReasons(Map<String, List<FeedbackReason>> notInterested, Map<String, List<FeedbackReason>> report) {
        context.getContentResolver().delete(FeedbackReasonsContract.CONTENT_URI, null, null);
        List<ContentValues> buffer = new ArrayList<>();
        if (notInterested != null) {
            buffer.add(toReasonValues("not_interested", notInterested));
        }
        if (report != null) {
            buffer.add(toReasonValues("report", report));
        }
        if (!buffer.isEmpty()) {
            ContentValues[] values = new ContentValues[buffer.size()];
            buffer.toArray(values);
            context.getContentResolver().bulkInsert(FeedbackReasonsContract.CONTENT_URI, values);
        }
    }

    private static ContentValues toReasonValues(String type, Map<String, List<FeedbackReason>> reasons) {
        ContentValues values = new ContentValues();
        values.put("reason_group", type);
        values.put("reason_map", FeedbackReasons.mapToJson(reasons).toString());
        return values;
    }

    /**
     * Reads only the first row of the group. Returns null when the query gives no cursor, when no
     * row exists, or when the JSON cannot be parsed.
     */
    private Map<String, List<FeedbackReason>> queryReasons(String group) {
        String selection = "reason_group=\"" + group + "\"";
        Cursor cur = context.getContentResolver().query(FeedbackReasonsContract.CONTENT_URI, reasonColumns, selection, null, null);
        if (cur == null) {
            return null;
        }
        Map<String, List<FeedbackReason>> out = null;
        if (cur.moveToFirst()) {
            out = parseReasons(cur);
        }
        IoUtils.closeQuietly(cur);
        return out;
    }

    /**
     * Expects the cursor to be on a row; column 1 is reason_map, per reasonColumns.
     */
    private static Map<String, List<FeedbackReason>> parseReasons(Cursor c) {
        Map<String, List<FeedbackReason>> out = null;
        try {
            JSONObject json = new JSONObject(c.getString(1));
            out = FeedbackReasons.parseReasonMap(json);
        } catch (JSONException e) {
            // broken json - ignore, return null
        }
        return out;
    }

    /**
     * The flag readers below use the same keys as getPushSettings and default to false when a key
     * is absent.
     */
    public static boolean isLocalPushEnabled() {
        return AppServices.getPrefs(PrefsKey.NEWSFEED).getBoolean("enable_local_push", false);
    }

    public static boolean isNativePushEnabled() {
        return AppServices.getPrefs(PrefsKey.NEWSFEED).getBoolean("enable_native_push", false);
    }

    public static boolean areCommentsEnabled() {
        return AppServices.getPrefs(PrefsKey.NEWSFEED).getBoolean("enable_comments", false);
    }

    public static boolean isVideoTheaterEnabled() {
        return AppServices.getPrefs(PrefsKey.NEWSFEED).getBoolean("enable_video_theater", false);
    }

    public static boolean isNewsBarEnabled() {
        return AppServices.getPrefs(PrefsKey.NEWSFEED).getBoolean("enable_news_bar", false);
    }

    /**
     * Reads the raw stored article host, which is null when never saved, and passes it through
     * IoUtils.normalizeHost.
     */
    public static String getArticleDetailHost() {
        String host = AppServices.getPrefs(PrefsKey.NEWSFEED).getString("hosts_article_detail", null);
        return IoUtils.normalizeHost(host);
    }

	/**
	 * One key per server host. A null URL yields "known_user_id_null", because string
	 * concatenation renders null that way.
	 */
	private static String knownUserIdKey(URL url) {
		String hostKey = toHostKey(url);
		return "known_user_id_" + hostKey;
	}

	static String getKnownUserId(URL url) {
		SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
		String key = knownUserIdKey(url);
		return prefs.getString(key, null);
	}

	/**
	 * Overwrites any earlier id stored for the same host key.
	 */
	static void saveKnownUserId(URL url, String oid) {
		SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
		String key = knownUserIdKey(url);
		prefs.edit().putString(key, oid).apply();
	}

    /**
     * Serializes a message into the columns named in messageColumns. A null user, or a user that
     * fails to serialize, stores an empty string, and a failed liked-user list stores "[]", so
     * parseMessage always finds readable text in both columns.
     */
    public static ContentValues toMessageValues(NewsMessage message) {
        ContentValues values = new ContentValues();
        values.put("message_type", message.type);
        values.put("message_id", message.messageId);
        values.put("entry_id", message.entryId);
        values.put("news_id", message.newsId);
        values.put("comment_id", message.commentId);
        values.put("reply_id", message.replyId);
        String user = null;
        try {
            if (message.user != null) {
                user = UserInfo.toJson(message.user).toString();
            }
        } catch (JSONException e) {
        }
        values.put("user", user == null ? "" : user);
        values.put("content", message.content);
        values.put("comment_content", message.commentContent);
        String likedUsers = null;
        try {
            likedUsers = UserInfo.toJsonArray(message.likedUsers).toString();
        } catch (JSONException ignored) {
        }
        values.put("liked_users", likedUsers == null ? "[]" : likedUsers);
        values.put("liked_user_count", message.likedUserCount);
        values.put("timestamp", message.timestamp);
        values.put("article_title", message.articleTitle);
        values.put("article_original_url", message.articleOriginalUrl);
        return values;
    }

    /**
     * No sort order is passed, so rows come in the provider's default order. A null cursor gives
     * an immutable empty list.
     */
    public final List<NewsMessage> getMessages() {
        Cursor cursor = context.getContentResolver().query(MessageContract.CONTENT_URI, messageColumns, null, null, null);
        if (cursor == null) {
            return Collections.emptyList();
        }
        List<NewsMessage> out = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                out.add(parseMessage(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return out;
    }

    /**
     * Reads columns by position in messageColumns order. An empty or unparsable user column gives
     * a null user, and an unparsable liked-user column gives an empty list, so a damaged row still
     * produces a message.
     */
    private static NewsMessage parseMessage(Cursor c) {
        int type = c.getInt(0);
        String messageId = c.getString(1);
        String entryId = c.getString(2);
        String newsId = c.getString(3);
        String commentId = c.getString(4);
        String replyId = c.getString(5);
        String rawUser = null;
        UserInfo user = null;
        try {
            rawUser = c.getString(6);
            user = !TextUtils.isEmpty(rawUser) ? UserInfo.fromJson(new JSONObject(rawUser)) : null;
        } catch (JSONException e) {
        }
        String content = c.getString(7);
        String commentContent = c.getString(8);
        List<UserInfo> likedUsers = null;
        try {
            likedUsers = UserInfo.fromJsonArray(new JSONArray(c.getString(9)));
        } catch (JSONException e) {
        }
        int likedUserCount = c.getInt(10);
        long timestamp = c.getLong(11);
        String articleTitle = c.getString(12);
        String articleOriginalUrl = c.getString(13);

        return new NewsMessage(type, messageId, entryId, newsId,
                commentId, replyId, user, content, commentContent,
                likedUsers == null ? Collections.<UserInfo>emptyList() : likedUsers,
                likedUserCount, timestamp, articleTitle, articleOriginalUrl);
    }

    /* News locally */
    public static String getLastLocatedCity() {
        // Null until a city has been stored under this key.
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        return prefs.getString("last_located_local_news_city", null);
    }

    public static boolean everSelectedLastLocatedCategory() {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        // False until setEverSelectedLastLocatedCategory stores true.
        return prefs.getBoolean("ever_selected_last_located_lnc_category", false);
    }

    public static void setEverSelectedLastLocatedCategory(boolean value) {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        prefs.edit().putBoolean("ever_selected_last_located_lnc_category", value).apply();
    }

    /**
     * Lists are stored as one newline-joined string, so entries must not contain a newline.
     * Returns null when the key was never written, and an empty list when an empty list was
     * stored.
     */
    private static List<String> getStringList(String key) {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        String raw = prefs.getString(key, null);
        if (raw == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        if (!TextUtils.isEmpty(raw)) {
            out.addAll(Arrays.asList(raw.split("\n")));
        }
        return out;
    }

    /**
     * Overwrites the whole list. An empty list stores an empty string, which reads back as an
     * empty list rather than null.
     */
    private static void putStringList(String key, List<String> list) {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        String raw = TextUtils.join("\n", list);
        prefs.edit().putString(key, raw).apply();
    }

    public static List<String> getPromptedCities() {
        return getStringList("prompted_local_news_cities");
    }

    /**
     * Appends only cities not already stored, keeping the stored ones first. Example: stored [a,
     * b] with list [b, c] stores [a, b, c]; with list [b] nothing is new, addAll returns false and
     * nothing is written. When nothing is stored yet, the list is saved as given, duplicates
     * included.
     */
    public static void addPromptedCities(List<String> list) {
        if (list.isEmpty()) {
            return;
        }
        List<String> existing = getStringList("prompted_local_news_cities");
        List<String> newList;
        if (existing == null) {
            newList = list;
        } else {
            newList = new ArrayList<>(list);
            newList.removeAll(existing);
            if (!existing.addAll(newList)) {
                return;
            }
            newList = existing;
        }
        putStringList("prompted_local_news_cities", newList);
    }

    /**
     * Keeps a separate subscribed-city list per server host key.
     */
    private static String subscribedCitiesKey(URL host) {
        return "subscribed_local_news_cities_" + toHostKey(host);
    }

    public static List<String> getSubscribedCities(URL host) {
        return getStringList(subscribedCitiesKey(host));
    }

    public static void setSubscribedCities(URL host, List<String> list) {
        String key = subscribedCitiesKey(host);
        putStringList(key, list);
    }

    /**
     * The host column holds the host key that queryLocalNewsCities filters on, and position sets
     * the order in which cities are read back.
     */
    static ContentValues toCityValues(String hostKey, City city, int position) {
        ContentValues values = new ContentValues();
        values.put("host", hostKey);
        values.put("city_id", city.id);
        values.put("index_name", city.indexName);
        values.put("display_name", city.name);
        values.put("logo_url", city.imageUrl);
        values.put("position", position);
        return values;
    }

    /**
     * Returns null when the query gives no cursor. Otherwise it returns the cities stored for this
     * host key in position order, possibly none.
     */
    public final CityList queryLocalNewsCities(URL host) {
        String hostKey = toHostKey(host);
        String selection = "host=\"" + hostKey + "\"";
        Cursor c = context.getContentResolver().query(CityListContract.CONTENT_URI, localNewsColumns,
                selection, null, "position");
        if (c == null) {
            return null;
        }
        List<City> buffer = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                String id = c.getString(0);
                String indexName = c.getString(1);
                String displayName = c.getString(2);
                String logoUrl = c.getString(3);
                buffer.add(new City(id, indexName, displayName, logoUrl));
            } while (c.moveToNext());
        }
        IoUtils.closeQuietly(c);
        return new CityList(buffer);
    }

    /**
     * Stores the whole map as one JSON object keyed by the map's keys, replacing the previous
     * value.
     */
    static void saveLastVisitTimestamps(Map<String, Long> map) {
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        String rawJson = new JSONObject(map).toString();
        prefs.edit().putString("following_publisher_page_last_visit_timestamp", rawJson).apply();
    }

    /**
     * Never returns null. Missing or unreadable JSON gives an empty map, and entries read before a
     * failing value are kept.
     */
    static Map<String, Long> getLastVisitTimestamps() {
        Map<String, Long> out = new HashMap<>();
        SharedPreferences prefs = AppServices.getPrefs(PrefsKey.NEWSFEED);
        String rawJson = prefs.getString("following_publisher_page_last_visit_timestamp", null);
        if (rawJson != null) {
            try {
                JSONObject json = new JSONObject(rawJson);
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    long value = json.getLong(key);
                    out.put(key, value);
                }
            } catch (JSONException ignored) {
            }
        }
        return out;
    }

    public static boolean shouldPromptFollowingVideos() {
        return AppServices.getPrefs(PrefsKey.NEWSFEED).getBoolean("prompt_to_open_following_videos_page", false);
    }

    public static void setPromptFollowingVideos(boolean value) {
        AppServices.getPrefs(PrefsKey.NEWSFEED).edit().putBoolean("prompt_to_open_following_videos_page", value).apply();
    }

    /**
     * 0 when no refresh time has been stored.
     */
    static long getLockScreenRefreshTime() {
        return AppServices.getPrefs(PrefsKey.NEWSFEED).getLong("lock_screen_articles_refreshed_time", 0);
    }

    static void setLockScreenRefreshTime(long time) {
        AppServices.getPrefs(PrefsKey.NEWSFEED).edit().putLong("lock_screen_articles_refreshed_time", time).apply();
    }

}
