/*
 * Holds the feed ad layout from the server: configs for three feed areas, the article page ad, the
 * fallback pool, the country code and the set of all placement ids they use. parseConfig assigns
 * placements only after every entry parsed, so a bad reply keeps the previous state. An empty
 * string clears the placements but leaves countryCode and pids unchanged. lastUpdated uses
 * elapsedRealtime.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedConfig {

    private static final String TAG = FeedConfig.class.getSimpleName();

    /**
     * 6 hours is 21,600,000 ms, measured on the same clock as lastUpdated.
     */
    static final long CACHE_DURATION_MS = TimeUnit.HOURS.toMillis(6);

    public String countryCode;
    PlacementConfig feedFrn;
    PlacementConfig feedOthers;
    PlacementConfig articleRelated;
    PageAd articlePage;
    FallbackAd fallbackPool;
    /**
     * Rebuilt from scratch on each successful non-empty parse.
     */
    final Set<String> pids = new HashSet<>();
    long lastUpdated; // insensitive to the system time changes

    /**
     * With data, it parses and then sets lastUpdated back to 0 whether or not parsing worked,
     * overriding the stamp parseConfig set. With null, every placement stays null and lastUpdated
     * stays 0.
     */
    FeedConfig(String data) {
        if (data != null) {
            parseConfig(data);
            lastUpdated = 0;
        }
    }

    /**
     * A null config gives an immutable empty set. Otherwise the set holds fixed and
     * interval-repeat pids, with duplicates merged.
     */
    private static Set<String> collectPids(PlacementConfig r) {
        final Set<String> res;
        if (r == null) {
            res = Collections.emptySet();
        } else {
            res = new HashSet<>();
            if (r.fixed != null) {
                for (FixedPositionAd ad : r.fixed) {
                    res.add(ad.pid);
                }
            }
            if (r.interval != null) {
                for (FallbackAd ad : r.interval.repeat) {
                    res.add(ad.pid);
                }
            }
        }
        return res;
    }

    /**
     * Returns true on success or on an empty string. Returns false when ret is not "ok" or any
     * entry fails to parse; in both cases the fields are left untouched.
     */
    final boolean parseConfig(String data) {
        boolean success = true;
        if (TextUtils.equals(data, "")) {
            feedFrn = null;
            feedOthers = null;
            articleRelated = null;
            articlePage = null;
            fallbackPool = null;
            lastUpdated = SystemClock.elapsedRealtime();
            return true;
        }
        try {
            final JSONObject config = new JSONObject(data);
            // A missing ret throws JSONException and also returns false.
            if (!"ok".equals(config.get("ret"))) {
                return false;
            }
            // Parsing into locals means a failure partway through leaves every field as it was.
            PlacementConfig feedFrn = null;
            PlacementConfig feedOthers = null;
            PlacementConfig articleRelated = null;
            PageAd articlePage = null;
            FallbackAd fallbackPool = null;

            // A reply without dat is accepted and sets every placement to null.
            final JSONArray allPlacements = config.optJSONArray("dat");
            if (allPlacements != null) {
                for (int i = 0; i < allPlacements.length(); i++) {
                    final JSONObject placement = allPlacements.getJSONObject(i);
                    final String name = placement.getString("name");
                    final String innerConfig = placement.getString("data");
                    // Each entry's data is Base64 (flags 0, the default) wrapping JSON. Invalid
                    // Base64 throws IllegalArgumentException, which is caught below.
                    final JSONObject placementConfig = new JSONObject(new String(Base64.decode(innerConfig, 0)));
                    // Unknown names are ignored. When a name repeats, the last entry wins.
                    if (TextUtils.equals(name, "Feed-FRN")) {
                        feedFrn = PlacementConfig.fromJson(placementConfig);
                    } else if (TextUtils.equals(name, "Feed-others")) {
                        feedOthers = PlacementConfig.fromJson(placementConfig);
                    } else if (TextUtils.equals(name, "Article-Related")) {
                        articleRelated = PlacementConfig.fromJson(placementConfig);
                    } else if (TextUtils.equals(name, "Article-Page")) {
                        articlePage = PageAd.fromJson(placementConfig);
                    } else if (TextUtils.equals(name, "Fallback-Pool")) {
                        fallbackPool = FallbackAd.fromJson(placementConfig);
                    }
                }
            }

            // countryCode becomes null when ip_country is absent.
            this.countryCode = config.optString("ip_country", null);
            this.feedFrn = feedFrn;
            this.feedOthers = feedOthers;
            this.articleRelated = articleRelated;
            this.articlePage = articlePage;
            this.fallbackPool = fallbackPool;
            lastUpdated = SystemClock.elapsedRealtime();

            // The pids are rebuilt only after all fields are set, so they always match the new
            // placements.
            pids.clear();
            pids.addAll(collectPids(this.feedFrn));
            pids.addAll(collectPids(this.feedOthers));
            pids.addAll(collectPids(this.articleRelated));
            if (articlePage != null)
                pids.add(articlePage.pid);
            if (fallbackPool != null)
                pids.add(fallbackPool.pid);
        } catch (JSONException | IllegalArgumentException e) {
            // Any parse error lands here, after which nothing has been assigned.
            success = false;
        }
        return success;
    }
}
