/*
 * Stores sites as a JSON array and reads them back into a map keyed by domain. toJson and
 * parseSites use the same field names, so name, URL, safety and icon round-trip. Category and
 * position are not stored and come back as WEB and TOP.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteJson {
    private static final String TAG = SiteJson.class.getSimpleName();

    /**
     * Map keys are not written; parseSites rebuilds them from each URL's domain. A null map gives
     * null rather than "[]".
     */
    public static String toJson(Map<String, Site> sites) {
        if (sites == null) {
            return null;
        }
        JSONArray jsonSites = new JSONArray();
        for (Map.Entry<String, Site> entry : sites.entrySet()) {
            jsonSites.put(siteToJson(entry.getValue()));
        }
        return jsonSites.toString();
    }

    /**
     * Invalid JSON gives null rather than an empty map, and entries that fail to parse are
     * skipped. A later entry with the same domain replaces an earlier one but keeps the earlier
     * position.
     */
    static Map<String, Site> parseSites(String json) {
        LinkedHashMap<String, Site> sites;
        try {
            sites = new LinkedHashMap<>();
            JSONArray jSites = new JSONArray(json);
            for (int i = 0; i < jSites.length(); i++) {
                Site site = parseSite(jSites.getJSONObject(i));
                if (site != null) {
                    sites.put(StringUtils.getDomain(site.url), site);
                }
            }
        } catch (JSONException e) {
            sites = null;
        }
        return sites;
    }

    private static Site parseSite(JSONObject jSite) {
        if (jSite == null) {
            return null;
        }
        try {
            // Safety is restored from the constant name written by siteToJson, so an unknown name
            // becomes None.
            return new Site(SearchCategory.WEB, SiteRank.TOP, jSite.getString("display_name"), parseIcon(jSite.getJSONObject("icon")), jSite.getString("url"), Safety.fromString(jSite.getString("safety")));
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject siteToJson(Site site) {
        JSONObject siteJson = null;
        if (site != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("display_name", site.name);
                json.put("icon", iconToJson(site.icon));
                json.put("url", site.url);
                json.put("safety", site.safety.toString());
                siteJson = json;
            } catch (JSONException e) {
            }
        }
        return siteJson;
    }

    private static JSONObject iconToJson(Icon icon) {
        JSONObject iconJson = null;
        if (icon != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("width", icon.width);
                json.put("height", icon.height);
                json.put("original_url", icon.originalUrl);
                json.put("cache_url", icon.cacheUrl);
                // The icon's isAcceptable flag is stored under is_acceptable and read back by
                // parseIcon.
                json.put("is_acceptable", icon.isAcceptable);
                iconJson = json;
            } catch (JSONException e) {
            }
        }
        return iconJson;
    }

    private static Icon parseIcon(JSONObject jIcon) {
        if (jIcon == null) {
            // Missing or malformed icon data yields a zero-sized icon instead of null, so the site
            // is kept.
            return new Icon(0, 0, null, null, false);
        }
        try {
            return new Icon(jIcon.getInt("width"), jIcon.getInt("height"), jIcon.getString("original_url"), jIcon.getString("cache_url"), jIcon.getBoolean("is_acceptable"));
        } catch (JSONException e) {
            return new Icon(0, 0, null, null, false);
        }
    }
}
