/*
 * Parses one ad slot from JSON. The slot has a pid, a style taken either from the "style" key or
 * from a default the caller passes, an optional blacklist of networks excluded from fallback, and
 * the formats allowed for fallback. Both lists accept "*" to mean every value and silently drop
 * unknown names. The formats are then stored as the complement of what was configured.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlacement {
    public final AdStyle style;
    public final String pid;
    /** The network serving this slot and its id there (OspStatsProvider.adStatsFor's key without a pid); null when not known. */
    public AdNetwork provider;
    public String placementId;
    /**
     * Null when the key is absent or holds an empty array. Otherwise the networks are ordered by
     * their declaration order in the AdNetwork enum.
     */
    public final SortedSet<AdNetwork> fallbackProviderBlacklist;
    // Complement of the configured fallback formats; null when all of them are configured
    public final SortedSet<AdFormat> fallbackFormats;

    private AdPlacement(AdStyle style, String pid,
                        SortedSet<AdNetwork> providers,
                        EnumSet<AdFormat> formats) {
        this.style = style;
        this.pid = pid;
        fallbackProviderBlacklist = providers == null ? null
                : Collections.unmodifiableSortedSet(providers);
        // Example: with no "fallback-formats" key, only DEFAULT_FORMAT is configured, so every
        // other AdFormat lands here. If DEFAULT_FORMAT were the only constant, the field would be
        // null.
        final EnumSet<AdFormat> f = EnumSet.complementOf(formats);
        fallbackFormats =
                f.isEmpty() ? null : Collections.unmodifiableSortedSet(new TreeSet<>(f));
    }

    AdPlacement(JSONObject json) throws JSONException {
        this(json, parseStyle(json));
    }

    /**
     * The given default style is used, and any "style" key is not consulted.
     */
    AdPlacement(JSONObject json, AdStyle defImg) throws JSONException {
        this(defImg, json.getString("pid"),
                parseFallbackProviders(json), parseFallbackFormats(json));
    }

    private static AdStyle parseStyle(JSONObject json) throws JSONException {
        try {
            // fromValue's IllegalArgumentException is rethrown as JSONException, so a bad style
            // fails the parse the same way a missing pid does.
            return AdStyle.fromValue(json.optString("style"));
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private static SortedSet<AdNetwork> parseFallbackProviders(JSONObject json) throws JSONException {
        final JSONArray cfg = json.optJSONArray("fallback-provider-blacklist");
        if (cfg == null || cfg.length() == 0)
            return null;

        final SortedSet<AdNetwork> f = new TreeSet<>();
        for (int i = 0, n = cfg.length(); i < n; ++i) {
            String v = cfg.getString(i);
            // "*" blacklists every network and stops reading the array, so any names after it are
            // ignored.
            if ("*".equals(v)) {
                f.addAll(EnumSet.allOf(AdNetwork.class));
                break;
            }
            try {
                // Unknown source names are dropped. An array holding only unknown names yields an
                // empty set, not null.
                f.add(AdSdkSource.fromSourceName(v).sdk);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return f;
    }

    private static EnumSet<AdFormat> parseFallbackFormats(JSONObject json) throws JSONException {
        final EnumSet<AdFormat> f;
        final JSONArray cfg = json.optJSONArray("fallback-formats");
        if (cfg == null) {
            // When the key is absent, only DEFAULT_FORMAT is configured. An empty array configures
            // nothing, so the stored complement then holds every format.
            f = EnumSet.of(AdFormat.DEFAULT_FORMAT);
        } else {
            f = EnumSet.noneOf(AdFormat.class);
            for (int i = 0, n = cfg.length(); i < n; ++i) {
                String v = cfg.getString(i);
                if ("*".equals(v)) {
                    f.addAll(AdFormat.ALL_FORMATS);
                    break;
                }
                try {
                    f.add(AdFormat.fromSlug(v));
                } catch (IllegalArgumentException e) {
                    // Safe to ignore
                }

            }
        }
        return f;
    }

}
