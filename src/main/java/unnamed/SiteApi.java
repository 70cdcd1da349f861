/*
 * Builds signed requests for the site service and turns its JSON replies into Site, Icon and
 * FeedbackConfig objects. Each request builder creates a SignedRequestBuilder of one type, appends
 * parameters to its uri and then calls build, so the parameters are covered by the signature. The
 * parsers are lenient: a missing or malformed field usually ends parsing quietly. The result is
 * then an empty icon, a null site, or whatever was collected before the error. Icon cache URLs
 * join the reply's img_base_url header with each icon's path.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteApi {
    private static final String TAG = SiteApi.class.getSimpleName();

    /**
     * The init request carries no query parameter besides the s1 signature.
     */
    static SignedRequest initRequest() {
        return new SignedRequestBuilder(SiteRequestType.INIT).build();
    }

    static SignedRequest topRequest(Integer rowCount) {
        SignedRequestBuilder builder = new SignedRequestBuilder(SiteRequestType.TOP);
        // This check always passes, because the builder was made for TOP. Country comes from
        // SnowCache, with its default as fallback, so the parameter is always sent.
        if (builder.type == SiteRequestType.TOP || builder.type == SiteRequestType.INIT) {
            Uri.Builder uriBuilder = builder.uri.buildUpon();
            String country = SnowCache.getCountry();
            if (country != null) {
                uriBuilder.appendQueryParameter("country", country);
            } else {
                uriBuilder.appendQueryParameter("country", SnowCache.getDefaultCountry());
            }
            builder.uri = uriBuilder.build();
        }
        // rows is added only when rowCount is given; country de and rowCount 3 give
        // mini_top?country=de&rows=3 before s1 is appended.
        if (!(rowCount == null || builder.type != SiteRequestType.TOP)) {
            int intValue = rowCount.intValue();
            Uri.Builder uriBuilder = builder.uri.buildUpon();
            uriBuilder.appendQueryParameter("rows", Integer.toString(intValue));
            builder.uri = uriBuilder.build();
        }
        return builder.build();
    }

    /**
     * The body is part of the signed text, so s1 changes with it; the client=mini parameter comes
     * from the constructor.
     */
    static SignedRequest feedbackRequest(String body) {
        SignedRequestBuilder builder = new SignedRequestBuilder(SiteRequestType.FEEDBACK);
        if (builder.type == SiteRequestType.FEEDBACK) {
            builder.body = body;
        }
        return builder.build();
    }

    /**
     * Returns null when no country is known; otherwise returns a JSON array with one click object
     * per URL, or "[]" for an empty list.
     */
    static String historyClickJson(List<String> list, FeedbackConfig feedbackConfig) {
        String str;
        String country = SnowCache.getCountry();
        if (country == null) {
            str = null;
        } else {
            JSONArray jsonArray = new JSONArray();
            for (String url : list) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("country", country);
                    jsonObject.put("from", "history");
                    // Coordinates are sent only when location reporting is on and both latitude
                    // and longitude are set.
                    if (feedbackConfig.clickLocation && !(feedbackConfig.latitude == null || feedbackConfig.longitude == null)) {
                        jsonObject.put("latitude", feedbackConfig.latitude);
                        jsonObject.put("longitude", feedbackConfig.longitude);
                    }
                    jsonObject.put("transient", feedbackConfig.isTransient ? "1" : "0");
                    jsonObject.put("type", "click");
                    jsonObject.put("ratio", feedbackConfig.clickRatio);
                    jsonObject.put("url", url);
                } catch (JSONException e) {
                }
                // A JSONException is swallowed, and the partly filled object is still added.
                jsonArray.put(jsonObject);
            }
            str = jsonArray.toString();
        }
        return str;
    }

    private static boolean isLargeIcon(Context context, int minSize) {
        // Compares the icon's smaller side, in pixels, with the large-icon threshold dimension.
        return minSize >= context.getResources().getDimensionPixelSize(R.dimen.site_large_icon_min_size);
    }

    private static ArrayList<Icon> parseIcons(Context context, JSONObject jResult, String cacheUrlPrefix) {
        ArrayList<Icon> result = new ArrayList<>();
        try {
            JSONArray jIcons = jResult.getJSONArray("imgs");
            String prefix = cacheUrlPrefix;
            for (int i = 0; i < jIcons.length(); i++) {
                JSONObject jIcon = jIcons.getJSONObject(i);
                String originalUrl = jIcon.getString("url");
                // Stays null when the reply gave no image base URL.
                String cacheUrl = null;
                if (prefix != null) {
                    String path = jIcon.getString("path");
                    if (prefix.endsWith("/")) {
                        prefix = prefix.substring(0, prefix.length() - 1);
                    }
                    if (path.startsWith("/")) {
                        path = path.substring(1, path.length());
                    }
                    cacheUrl = prefix + "/" + path;
                }
                int width = jIcon.getInt("width");
                int height = jIcon.getInt("height");
                result.add(new Icon(width, height, originalUrl, cacheUrl, isLargeIcon(context, Math.min(width, height))));
            }
        } catch (JSONException e) {
        }
        // A JSON error stops the loop, so the icons parsed before it are returned; a missing imgs
        // array gives an empty list.
        return result;
    }

    // Prefers the smallest icon at least as large as the target size, else the largest one
    private static Icon pickIcon(Context context, List<Icon> icons) {
        int minValue = Integer.MAX_VALUE;
        int minIcon = 0;
        boolean hasMinIcon = false;
        int maxValue = 0;
        int maxIcon = 0;
        Icon icon;
        if (icons.isEmpty()) {
            // An empty list gives a zero-sized icon with no URLs.
            icon = new Icon(0, 0, null, null, false);
        } else {
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.site_icon_size);
            int i = 0;
            while (i < icons.size()) {
                int size = Math.min(icons.get(i).width, icons.get(i).height);
                // The strict < keeps the first of equally small candidates, while the >= below
                // makes the last of equally large icons the fallback. With a target of 48 and
                // sides 32, 64 and 96, 64 is picked; with sides 16 and 32, 32 is picked.
                if (size >= iconSize && size < minValue) {
                    minValue = size;
                    minIcon = i;
                    hasMinIcon = true;
                }
                if (size >= maxValue) {
                    maxIcon = i;
                    maxValue = size;
                }
                i++;
            }
            if (hasMinIcon) {
                icon = icons.get(minIcon);
            } else {
                icon = icons.get(maxIcon);
            }
        }
        return icon;
    }

    /**
     * Maps the lowercase reply values; anything else, null included, becomes None, and Blacklisted
     * is never produced here.
     */
    private static Safety parseSafety(String s) {
        if ("ok".equals(s)) {
            return Safety.Ok;
        }
        if ("bad".equals(s)) {
            return Safety.Bad;
        }
        if ("adult".equals(s)) {
            return Safety.Adult;
        }
        if ("child".equals(s)) {
            return Safety.Child;
        }
        return Safety.None;
    }

    private static Site parseSite(Context context, String cacheUrlPrefix, JSONObject jResult, SearchCategory category) {
        Safety safety;
        // The icon is parsed before the URL is checked, and a bad icon yields only an empty icon,
        // never a null site.
        Icon icon = parseIcon(context, jResult, cacheUrlPrefix);
        try {
            String linkUrl = jResult.getString("url");
            if (linkUrl == null) {
                return null;
            }
            // A reply without safety counts as Ok, so such sites pass Site.isAcceptable.
            if (jResult.has("safety")) {
                safety = parseSafety(jResult.getString("safety"));
            } else {
                safety = Safety.Ok;
            }
            // The title is derived from the link URL, and these sites get SiteRank.NORMAL rather
            // than the TOP rank used for detail replies.
            return new Site(category, SiteRank.NORMAL, StringUtils.getTitle(linkUrl), icon, linkUrl, safety);
        } catch (JSONException e) {
            // A missing url field throws here and drops only this item.
            return null;
        }
    }

    /**
     * Null items and items rejected by parseSite are skipped, but an item that is not an object
     * throws JSONException to the caller.
     */
    private static ArrayList<Site> parseSiteArray(Context context, String cacheUrlPrefix, JSONArray jItems, SearchCategory category) throws JSONException {
        ArrayList<Site> result = new ArrayList<>();
        for (int i = 0; i < jItems.length(); i++) {
            JSONObject jItem = jItems.getJSONObject(i);
            if (jItem != null) {
                Site site = parseSite(context, cacheUrlPrefix, jItem, category);
                if (site != null) {
                    result.add(site);
                }
            }
        }
        return result;
    }

    /**
     * Categories that resolve to OTHER or have no sites are dropped, and a later entry for the
     * same category replaces an earlier one.
     */
    private static HashMap<SearchCategory, ArrayList<Site>> parseCategories(Context context, JSONObject json, String snowCacheUrlPrefix) throws JSONException {
        HashMap<SearchCategory, ArrayList<Site>> result = new HashMap<>();
        if (json.has("categories")) {
            JSONArray jCategories = json.getJSONArray("categories");
            for (int i = 0; i < jCategories.length(); i++) {
                JSONObject jCategory = jCategories.getJSONObject(i);
                if (jCategory != null) {
                    String categoryName = jCategory.getString("category");
                    SearchCategory category = categoryName == null ? SearchCategory.OTHER : SearchCategory.fromValue(categoryName);
                    ArrayList<Site> sites = parseSiteArray(context, snowCacheUrlPrefix, jCategory.getJSONArray("sites"), category);
                    if (SearchCategory.OTHER != category && !sites.isEmpty()) {
                        result.put(category, sites);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns an empty map for null or unparsable JSON.
     */
    static HashMap<SearchCategory, ArrayList<Site>> parseSitesByCategory(Context context, String json) {
        HashMap<SearchCategory, ArrayList<Site>> result = new HashMap<>();
        if (json != null) {
            try {
                JSONObject jData = new JSONObject(json);
                JSONObject jHeaders = jData.getJSONObject("headers");
                String faviconUrlPrefix = null;
                if (jHeaders != null) {
                    faviconUrlPrefix = jHeaders.getString("img_base_url");
                }
                // Top-level results go under WEB first, and putAll then adds the categories, so a
                // WEB entry among the categories replaces them. If category parsing throws, the
                // WEB list already stored is kept.
                ArrayList<Site> topSites = parseSiteArray(context, faviconUrlPrefix, jData.getJSONArray("results"), SearchCategory.WEB);
                if (!topSites.isEmpty()) {
                    result.put(SearchCategory.WEB, topSites);
                }
                result.putAll(parseCategories(context, jData, faviconUrlPrefix));
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Reads only the first result. Its id is the site URL, its icon is chosen by pickIcon from
     * imgs, and it gets SiteRank.TOP. A missing headers, id or safety field makes the result null.
     */
    static Site parseSiteDetail(Context context, String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jData = new JSONObject(json);
            String faviconUrlPrefix = jData.getJSONObject("headers").getString("img_base_url");
            JSONObject jResult = jData.getJSONArray("results").getJSONObject(0);
            String url = jResult.getString("id");
            if (url == null) {
                return null;
            }
            String title = StringUtils.getTitle(url);
            SnowCache.isRefreshDisabled();
            Safety safety = parseSafety(jResult.getString("safety"));
            Icon icon = pickIcon(context, parseIcons(context, jResult, faviconUrlPrefix));
            return new Site(SearchCategory.WEB, SiteRank.TOP, title, icon, url, safety);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The given value goes out as the id parameter and is covered by the signature.
     */
    static SignedRequest getRequest(String url) {
        SignedRequestBuilder builder = new SignedRequestBuilder(SiteRequestType.GET);
        if (builder.type == SiteRequestType.GET) {
            Uri.Builder uriBuilder = builder.uri.buildUpon();
            uriBuilder.appendQueryParameter("id", url);
            builder.uri = uriBuilder.build();
        }
        return builder.build();
    }

    /**
     * Reads the single img object. Any missing field leaves the zero-sized icon, because result is
     * replaced only after every field is read.
     */
    private static Icon parseIcon(Context context, JSONObject jResult, String cacheUrlPrefix) {
        Icon result = new Icon(0, 0, null, null, false);
        try {
            JSONObject jIcon = jResult.getJSONObject("img");
            String originalUrl = jIcon.getString("o_url");
            String cacheUrl;
            if (cacheUrlPrefix != null) {
                // Here the cache path comes from url and the original address from o_url, unlike
                // the imgs entries read by parseIcons.
                String path = jIcon.getString("url");
                String prefix = cacheUrlPrefix;
                if (prefix.endsWith("/")) {
                    prefix = prefix.substring(0, prefix.length() - 1);
                }
                if (path.startsWith("/")) {
                    path = path.substring(1, path.length());
                }
                cacheUrl = prefix + "/" + path;
            } else {
                cacheUrl = null;
            }
            int width = jIcon.getInt("o_width");
            int height = jIcon.getInt("o_height");
            result = new Icon(width, height, originalUrl, cacheUrl, isLargeIcon(context, Math.min(width, height)));
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Invalid JSON leaves the config unchanged, and items before a failing one stay applied.
     */
    static void applyFeedbackConfig(FeedbackConfig feedbackConfig, String json) {
        if (json != null) {
            try {
                applyFeedbackItems(feedbackConfig, new JSONArray(json));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Items without a type or with an unknown type are ignored, and later items override earlier
     * ones. A missing field throws after the earlier assignments, so a batch item without max_size
     * still sets batchMaxAge.
     */
    private static void applyFeedbackItems(FeedbackConfig feedbackConfig, JSONArray feedbackItems) throws JSONException {
        for (int i = 0; i < feedbackItems.length(); i++) {
            JSONObject feedbackItem = feedbackItems.getJSONObject(i);
            if (feedbackItem.has("type")) {
                String type = feedbackItem.getString("type");
                if (type.equals("stop_for")) {
                    feedbackConfig.stopForSeconds = feedbackItem.getInt("sec");
                } else if (type.equals("batch")) {
                    feedbackConfig.batchMaxAge = feedbackItem.getInt("max_age");
                    feedbackConfig.batchMaxSize = feedbackItem.getInt("max_size");
                } else if (type.equals("click_sampling")) {
                    feedbackConfig.clickRatio = feedbackItem.getDouble("ratio");
                } else if (type.equals("click_location")) {
                    // Any flag other than 1 turns location reporting off.
                    feedbackConfig.clickLocation = feedbackItem.getInt("flag") == 1;
                }
            }
        }
    }

    /**
     * Starts from the FeedbackConfig defaults, so absent sections keep them; on a JSON error the
     * partly filled config is returned.
     */
    static FeedbackConfig parseFeedbackConfig(String json) {
        Double lon;
        Double lat;
        FeedbackConfig result = new FeedbackConfig();
        try {
            if (json != null) {
                JSONObject jData = new JSONObject(json);
                if (jData.has("feedback")) {
                    applyFeedbackItems(result, jData.getJSONArray("feedback"));
                }
                if (jData.has("loc")) {
                    JSONObject jLoc = jData.getJSONObject("loc");
                    // Yields null when country is absent. Only a present country is stored in
                    // AppEnvironment, but result.country is assigned either way.
                    String country = jLoc.optString("country", null);
                    if (country != null) {
                        AppEnvironment.getInstance().putString("snow_init_country", country);
                    }
                    result.country = country;
                    // optDouble gives NaN when lon is missing or not numeric; that becomes null,
                    // so historyClickJson omits coordinates.
                    double longitude = jLoc.optDouble("lon");
                    if (Double.isNaN(longitude)) {
                        lon = null;
                    } else {
                        lon = Double.valueOf(longitude);
                    }
                    result.longitude = lon;
                    double latitude = jLoc.optDouble("lat");
                    if (Double.isNaN(latitude)) {
                        lat = null;
                    } else {
                        lat = Double.valueOf(latitude);
                    }
                    result.latitude = lat;
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }
}
