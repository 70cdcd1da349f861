/*
 * A frequency-limited placement config that adds keyword blacklists for URLs, with a default
 * interval of 240 minutes. Each list falls back to its built-in default only when its key is
 * absent. containsAnyKeyword tests a URL against such a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DomainFilterConfig extends FrequencyConfig {

    public static final int DEFAULT_INTERVAL_MINUTES = (int) TimeUnit.HOURS.toMinutes(4);  // 240

    /**
     * These defaults are shared by every instance whose JSON lacks the key; neither Arrays.asList
     * nor singletonList allows adding elements.
     */
    private static final List<String> DEFAULT_DOMAIN_BLACKLIST = Arrays.asList("google.", "yandex.", "opera");
    private static final List<String> DEFAULT_PARTNER_BLACKLIST = Collections.singletonList("facebook.");

    public final List<String> domainKeywordBlacklist;
    public final List<String> partnerDomainKeywordBlacklist;
    public final boolean allowedForSameDomain;

    DomainFilterConfig(final JSONObject object) throws JSONException {
        super(object, AdStyle.UNSPECIFIED, DEFAULT_INTERVAL_MINUTES);
        this.domainKeywordBlacklist = parseStringList(object, "domainKeywordBlacklist", DEFAULT_DOMAIN_BLACKLIST);
        this.partnerDomainKeywordBlacklist = parseStringList(object, "partnerDomainKeywordBlacklist", DEFAULT_PARTNER_BLACKLIST);
        this.allowedForSameDomain = object.optBoolean("allowedForSameDomain");
    }

    /**
     * A present but empty array yields an empty list, not the default, so containsAnyKeyword then
     * always returns false.
     */
    private static List<String> parseStringList(final JSONObject object, final String key, final List<String> defaultList) throws JSONException {
        final JSONArray array = object.optJSONArray(key);
        if (array == null) return defaultList;
        final List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /**
     * A case-sensitive substring match anywhere in the URL. A null url throws NullPointerException
     * whenever keywords is non-empty.
     */
    public static boolean containsAnyKeyword(final String url, final List<String> keywords) {
        for (String keyword : keywords) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

}
