/*
 * Holds the ad configuration parsed from a server JSON reply, plus the set of placement ids that
 * the config uses. load() takes the reply text. An empty string clears every section. Any other
 * reply must carry "ret":"ok" and a "dat" array whose entries each name a section and hold its
 * settings as Base64-encoded JSON. parseConfig() decodes each entry into a local variable, then
 * copies all of them onto the fields together and rebuilds usedPids from the placement-bearing
 * sections. A parse failure makes load() return false, and a failure inside the entry loop leaves
 * the earlier fields as they were.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    private static final String TAG = AdConfig.class.getSimpleName();

    /**
     * Six hours, which is 21,600,000 ms. timestamp is taken from SystemClock.elapsedRealtime(), so
     * any age measured against this TTL has to use that same clock.
     */
    public static final long CACHE_TTL_MS = TimeUnit.HOURS.toMillis(6);

    /**
     * Distinct pid strings of the current config's placements. The set is cleared and refilled
     * after each parse that gets past the entry loop, and load("") clears it. A pid that appears
     * in several sections is stored once.
     */
    public final Set<String> usedPids;

    public PlacementRules feedFrn;
    public PlacementRules feedOthers;
    public PlacementRules articleRelated;
    public PlacementRules videoDetail;
    public ArticleAdPlacement articlePage;
    public ArticleAdPlacement articlePageTop;
    public AdPlacement fallbackPool;
    public PlainConfig screenOnBanner;
    public PlainConfig screenOnSubBanner;
    public ToggleConfig adPackage;
    public ProviderConfig requestTimeout;
    public DomainFilterConfig interstitial;
    public AdPlacement errorPage;
    public AdPlacement searchSuggestion;
    public ThrottleConfig optFlags;
    public AdPlacementList<AdPlacement> gameHub;
    public GSearchConfig gSearch;
    public ReaderModeConfig misc;
    public AdPlacement notificationBar;

    /**
     * SystemClock.elapsedRealtime() at the last clear or parse. The constructor sets it to 0 after
     * its own load.
     */
    public long timestamp;
    /**
     * Hub placements keyed by int, as returned by HubConfig.parseStyle. The pid of each value goes
     * into usedPids.
     */
    private SparseArray<HubConfig> hubs;

    // Country code from the "ip_country" field
    public String ipCountry;

    /**
     * A null cfg leaves every section null and usedPids empty. Otherwise load() runs and its
     * result is ignored, so an unparsable string also leaves every section null.
     */
    public AdConfig(String cfg) {
        usedPids = new HashSet<>();
        if (cfg != null) {
            load(cfg);
            timestamp = 0;
        }
    }

    /**
     * Expects a non-null placement; the varargs helpers below skip nulls instead.
     */
    private void addUsedPid(AdPlacement ap) {
        usedPids.add(ap.pid);
    }

    /**
     * Used for the single-placement sections. Null arguments are skipped, so an absent section
     * adds nothing.
     */
    private void addSlotPids(AdPlacement... slots) {
        for (final AdPlacement slot : slots) {
            if (slot != null) {
                usedPids.add(slot.pid);
            }
        }
    }

    /**
     * Collects pids from both the fixed items and the interval repeat list of each feed rule set.
     * Null rule sets and null parts are skipped.
     */
    private void addFeedPids(PlacementRules... rulesets) {
        for (final PlacementRules r : rulesets) {
            if (r != null) {
                if (r.fixedItems != null) {
                    for (final AdPlacement fi : r.fixedItems) {
                        usedPids.add(fi.pid);
                    }
                }
                if (r.intervalConfig != null) {
                    for (final AdPlacement p : r.intervalConfig.placements) {
                        usedPids.add(p.pid);
                    }
                }
            }
        }
    }

    private void addGameHubPids(AdPlacementList<AdPlacement>... lists) {
        for (final AdPlacementList<AdPlacement> list : lists) {
            if (list != null) {
                for (final AdPlacement p : list.placements) {
                    // The instanceof test is false for null, so null list entries are skipped.
                    if (p instanceof AdPlacement) {
                        addUsedPid(p);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the config was cleared or parsed. Returns false when ret is not "ok" or
     * the reply fails to parse; in that case the fields keep their earlier values.
     */
    public final boolean load(String cfg) {
        // TextUtils.equals is null-tolerant, so only an exactly empty string takes this branch. It
        // resets every section, stamps the time and empties usedPids.
        if (TextUtils.equals(cfg, "")) {
            feedFrn = null;
            feedOthers = null;
            articleRelated = null;
            videoDetail = null;
            articlePage = null;
            articlePageTop = null;
            fallbackPool = null;
            screenOnBanner = null;
            screenOnSubBanner = null;
            adPackage = null;
            requestTimeout = null;
            interstitial = null;
            hubs = null;
            errorPage = null;
            searchSuggestion = null;

            optFlags = null;

            gameHub = null;
            gSearch = null;
            misc = null;
            notificationBar = null;

            timestamp = SystemClock.elapsedRealtime();
            usedPids.clear();
            return true;
        }
        // Bad Base64 makes Base64.decode throw IllegalArgumentException, and the section parsers
        // throw JSONException. Both are swallowed below and turned into a false result.
        try {
            final JSONObject json = new JSONObject(cfg);
            // get() throws JSONException when "ret" is missing. The catch turns that into false,
            // the same as any value other than "ok".
            if (!"ok".equals(json.get("ret")))
                return false;

            parseConfig(json);
            return true;
        } catch (JSONException | IllegalArgumentException ignored) {
        }
        return false;
    }

    private void parseConfig(JSONObject json) throws JSONException, IllegalArgumentException {
        // A missing or non-array "dat" counts as empty. An empty "dat" still commits: every
        // section becomes null and usedPids is emptied.
        JSONArray dat = json.optJSONArray("dat");
        if (dat == null)
            dat = new JSONArray();

        // Sections are built in locals first, so a failing entry aborts before any field changes.
        PlacementRules feedFrn = null;
        PlacementRules feedOthers = null;
        PlacementRules articleRelated = null;
        PlacementRules videoDetail = null;
        ArticleAdPlacement articlePage = null;
        ArticleAdPlacement articlePageTop = null;
        AdPlacement fallbackPool = null;
        PlainConfig screenOnBanner = null;
        PlainConfig screenOnSubBanner = null;
        ToggleConfig adPackage = null;
        ProviderConfig requestTimeout = null;
        DomainFilterConfig interstitial = null;
        SparseArray<HubConfig> hubs = null;
        AdPlacement errorPage = null;
        AdPlacement searchSuggestion = null;

        ThrottleConfig optFlags = null;

        AdPlacementList<AdPlacement> gameHub = null;
        GSearchConfig gSearch = null;
        ReaderModeConfig misc = null;
        AdPlacement notificationBar = null;
        // Entries are handled in order, so when a name repeats, the last entry's value is kept.
        for (int i = 0; i < dat.length(); i++) {
            final JSONObject o = dat.getJSONObject(i);
            final String name = o.getString("name");
            final String data = o.getString("data");

            // Flag 0 is Base64.DEFAULT. Every entry is decoded and parsed as a JSON object before
            // its name is checked. Even names that are ignored must therefore carry valid data, or
            // the whole load fails.
            final String decodedData = new String(Base64.decode(data, 0));
            final JSONObject dataJson = new JSONObject(decodedData);

            switch (name) {
                case "Feed-FRN":
                    feedFrn = PlacementRules.parse(dataJson);
                    break;
                case "Feed-others":
                    feedOthers = PlacementRules.parse(dataJson);
                    break;
                case "Article-Related":
                    articleRelated = PlacementRules.parse(dataJson);
                    break;
                // This name, like Splash, Clean-Popup, HomeKey, Wifi-Connection and any unknown
                // name, is read but nothing is kept.
                case "Video-Playlist":
                    break;
                case "Video-Detail":
                    videoDetail = PlacementRules.parse(dataJson);
                    break;
                case "Article-Page":
                    articlePage = new ArticleAdPlacement(dataJson);
                    break;
                case "Article-Page-Top":
                    articlePageTop = new ArticleAdPlacement(dataJson);
                    break;
                case "Fallback-Pool":
                    // The style is fixed to UNSPECIFIED here, and a "style" key in the data is not
                    // read.
                    fallbackPool = new AdPlacement(dataJson, AdStyle.UNSPECIFIED);
                    break;
                case "Splash":
                    break;
                case "ScreenOn-Banner":
                    screenOnBanner = new PlainConfig(dataJson);
                    break;
                case "ScreenOn-Sub-Banner":
                    screenOnSubBanner = new PlainConfig(dataJson);
                    break;
                case "Clean-Popup":
                case "HomeKey":
                case "Wifi-Connection":
                    break;
                case "adpkg":
                    adPackage = new ToggleConfig(dataJson.optBoolean("enabled"));
                    break;
                case "Request-Timeout":
                    requestTimeout = ProviderConfig.parse(dataJson);
                    break;
                case "Interstitial":
                    interstitial = new DomainFilterConfig(dataJson);
                    break;
                case "Hub":
                    hubs = HubConfig.parseStyle(dataJson);
                    break;
                case "Error-Page":
                    // The style is always BIG, whatever the data says.
                    errorPage = new AdPlacement(dataJson, AdStyle.BIG);
                    break;
                case "Search-Suggestion":
                    searchSuggestion = new AdPlacement(dataJson);
                    break;
                case "Opt-Flags":
                    // Missing keys default to false for ctam, 30 for rqpm, 20 for rqom and 0 for
                    // rqsiMs.
                    optFlags = new ThrottleConfig(dataJson.optBoolean("ctam"),
                            dataJson.optInt("rqpm", 30), dataJson.optInt("rqom", 20),
                            dataJson.optInt("rqsiMs", 0));
                    break;
                case "Game-Hub":
                    // parseList removes "pids" from dataJson and merges the remaining keys into
                    // each pid entry. AdPlacementParser then builds a placement from each entry.
                    gameHub = AdPlacementList.parseList(dataJson, new AdPlacementParser(this));
                    break;
                case "G-Search":
                    // When a key is absent, both badge flags default to false, showOnboarding to
                    // true and sendAfterTimeInMinutes to Long.MAX_VALUE.
                    gSearch = new GSearchConfig(dataJson.optBoolean("enableSdBadge"),
                            dataJson.optBoolean("showFastSdBadge"),
                            dataJson.optBoolean("showOnboarding", true),
                            dataJson.optLong("sendAfterTimeInMinutes", Long.MAX_VALUE));
                    break;
                case "Misc":
                    misc = new ReaderModeConfig(dataJson);
                    break;
                case "NotificationBar-SD":
                    notificationBar = new AdPlacement(dataJson);
                    break;
                default:
                    break;
            }
        }

        // Reached only when every entry parsed. From here on, the new sections replace the old
        // ones.
        timestamp = SystemClock.elapsedRealtime();
        // Null when the reply has no ip_country key.
        ipCountry = json.optString("ip_country", null);

        this.feedFrn = feedFrn;
        this.feedOthers = feedOthers;
        this.articleRelated = articleRelated;
        this.videoDetail = videoDetail;
        this.articlePage = articlePage;
        this.articlePageTop = articlePageTop;
        this.fallbackPool = fallbackPool;
        this.screenOnBanner = screenOnBanner;
        this.screenOnSubBanner = screenOnSubBanner;
        this.adPackage = adPackage;
        this.requestTimeout = requestTimeout;
        this.interstitial = interstitial;
        this.hubs = hubs;
        this.errorPage = errorPage;
        this.searchSuggestion = searchSuggestion;
        this.optFlags = optFlags;
        this.gameHub = gameHub;
        this.gSearch = gSearch;
        this.misc = misc;
        this.notificationBar = notificationBar;
        // Rebuilt from the freshly assigned sections, so pids from a previous config do not
        // linger.
        usedPids.clear();
        addFeedPids(this.feedFrn, this.feedOthers, this.articleRelated, this.videoDetail);
        // The PlainConfig and DomainFilterConfig sections are passed here as AdPlacement, so their
        // pids are counted too.
        addSlotPids(articlePage, articlePageTop, fallbackPool, screenOnBanner,
                screenOnSubBanner, interstitial, errorPage, searchSuggestion, notificationBar);
        addGameHubPids(this.gameHub);
        // hubs is null when no "Hub" entry arrived.
        if (hubs != null) {
            for (int i = 0, count = hubs.size(); i < count; i++) {
                addUsedPid(hubs.valueAt(i));
            }
        }
    }

}
