/*
 * Fetches the category manifest for a user endpoint, from the HTTP response cache when possible
 * and from the network otherwise. It parses the manifest into channels, an optional city list and
 * the current city id for a CategoryListCallback. The cache key is the request URI with its query
 * parameters sorted and "ac" removed, so requests that differ only in that parameter or in
 * parameter order share an entry. A network response is cached only after it parses into channels,
 * and failures reach the callback as null channels.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManifestLoader extends FeedRequestBase {
    private static final String TAG = ManifestLoader.class.getSimpleName();
    private final NetworkClient requestQueue;
    final HttpCache responseCache;

    public ManifestLoader(NetworkClient requestQueue, UserEndpoint userEndpoint, HttpCache responseCache2) {
        super(userEndpoint);
        this.requestQueue = requestQueue;
        this.responseCache = responseCache2;
    }

    public final void fetchManifest(final CategoryListCallback categoryListCallback) {
        Uri.Builder newBuilder = buildUrl();
        newBuilder.appendEncodedPath("v1/category/manifestv2");
        final String uri = newBuilder.build().toString();
        Uri parse = Uri.parse(uri);
        Uri.Builder buildUpon = parse.buildUpon();
        buildUpon.clearQuery();
        // For example, the query "b=2&ac=x&a=1" becomes "a=1&b=2" in the cache key.
        List<String> arrayList = new LinkedList<>(parse.getQueryParameterNames());
        Collections.sort(arrayList);
        // Cache key: query parameters sorted, without "ac"
        for (String str : arrayList) {
            if (!str.equals("ac")) {
                buildUpon.appendQueryParameter(str, StringUtils.queryValue(parse, str));
            }
        }
        final String uri2 = buildUpon.build().toString();
        // A cached body is parsed with isCache true, a JSON error becomes null channels, and the
        // stream is always closed before returning. A null stream or an IOException falls through
        // to the network.
        if (this.responseCache != null) {
            HttpResponse cachedResponse = this.responseCache.get(uri2);
            if (cachedResponse != null) {
                try {
                    InputStream inputStream = cachedResponse.getStream();
                    if (inputStream != null) {
                        try {
                            String readFully = IoUtils.readFully(inputStream);
                            try {
                                parseManifest(true, new JSONObject(readFully), categoryListCallback);
                            } catch (JSONException e) {
                                categoryListCallback.onCategories(true, null, null, null);
                            }
                        } finally {
                            IoUtils.close((Closeable) inputStream);
                        }
                        return;
                    }
                } catch (IOException e2) {
                    // Fall back to the network request
                }
            }
        }
        NetworkClient networkClient = this.requestQueue;
        // The request uses the full URI, including "ac", while the cache uses the reduced key.
        JsonRequest jsonRequest = new JsonRequest(uri);
        networkClient.send(jsonRequest, new JsonResponseListener() {
            @Override
            public final void onSuccess(final HttpResponse response, JSONObject jSONObject) {
                // Wraps the callback so that a successful parse stores the response under the
                // reduced key before the result is passed on.
                ManifestLoader.parseManifest(false, jSONObject, new CategoryListCallback() {
                    @Override
                    public void onCategories(boolean isCache, List<Channel> channels, CityList cityList, String curCityId) {
                        // Only a response that parsed into a valid manifest is cached.
                        if (channels != null && ManifestLoader.this.responseCache != null) {
                            ManifestLoader.this.responseCache.put2(uri2, CacheMode.CACHE_ALWAYS, response);
                        }
                        categoryListCallback.onCategories(isCache, channels, cityList, curCityId);
                    }
                });
            }

            @Override
            public final void onFailure(boolean z, String str) {
                // A network failure reports null channels with isCache false.
                categoryListCallback.onCategories(false, null, null, null);
            }
        });
    }

    /**
     * Requires a "version" string and a "categories" array. city_list is optional, and each city
     * in it needs an id starting with "city_", a non-empty display_name and a logo, or the whole
     * manifest fails. An absent city_list gives null, an empty one gives an empty CityList, and
     * cur_city_id is null when absent.
     */
    static void parseManifest(boolean isCache, JSONObject jSONObject, CategoryListCallback categoryListCallback) {
        CityList cityList;
        try {
            jSONObject.getString("version");
            CategoryList parse = CategoryList.parse(jSONObject.getJSONArray("categories"));
            JSONArray optJSONArray = jSONObject.optJSONArray("city_list");
            if (optJSONArray != null) {
                List<City> arrayList = new ArrayList<>();
                if (optJSONArray.length() > 0) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                        String string = jSONObject2.getString("city_id");
                        if (TextUtils.isEmpty(string) || !string.startsWith("city_")) {
                            throw new JSONException("invalid city id");
                        }
                        String string2 = jSONObject2.getString("display_name");
                        if (TextUtils.isEmpty(string2)) {
                            throw new JSONException("invalid display name");
                        }
                        String string3 = jSONObject2.getString("logo");
                        if (TextUtils.isEmpty(string3)) {
                            throw new JSONException("invalid logo");
                        }
                        arrayList.add(new City(string, jSONObject2.optString("index_name"), string2, string3));
                    }
                }
                cityList = new CityList(arrayList);
            } else {
                cityList = null;
            }
            String optString = jSONObject.optString("cur_city_id", null);
            categoryListCallback.onCategories(isCache, toCategories(parse.categories), cityList, optString);
        } catch (JSONException e) {
            categoryListCallback.onCategories(isCache, null, null, null);
        }
    }

    /**
     * Copies the id, title and visible flag of each category, keeping their order.
     */
    private static List<Channel> toCategories(List<Category> list) {
        List<Channel> arrayList = new ArrayList<>();
        for (Category next : list) {
            arrayList.add(new Channel(next.id, next.title, next.visible));
        }
        return arrayList;
    }
}
