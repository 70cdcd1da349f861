/*
 * Fetches the category manifest from the news feed host, preferring a readable cached response
 * over the network. Both paths go through parseManifest, which turns the JSON into feed
 * categories, an optional city list and an optional current city id and hands them to the
 * callback. A parse error reports null for all three. A network response is put in the cache only
 * after it parses into categories.
 */
package unnamed;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryManifestRequest extends BaseApiClient {
	private static final String TAG = CategoryManifestRequest.class.getSimpleName();

	private final NewsRequestQueue transport;
	final HttpCache cache;

	public CategoryManifestRequest(NewsRequestQueue transport,
			HostConfig session,
			HttpCache cache) {
		super(session);
		this.transport = transport;
		this.cache = cache;
	}
	
	private static List<FeedCategory> toCategories(List<Category> entries) {
		List<FeedCategory> results = new ArrayList<FeedCategory>();
		for (Category entry : entries) {
			results.add(new FeedCategory(entry.id, entry.title, entry.visible));
		}
		return results;
	}
	
	static void parseManifest(boolean cached, String response, ManifestCallback callback) {
		try {
			JSONObject content = new JSONObject(response);
			// The value is discarded, but getString throws when version is missing, so a manifest
			// without it is treated as a parse failure.
			content.getString("version");
			CategoryList manifest = CategoryList.parse(
					content.getJSONArray("categories"));
			JSONArray cities = content.optJSONArray("city_list");
			CityList cityList = cities != null ? CityList.fromJson(cities) : null;
			// The null fallback gives null, not an empty string, when cur_city_id is absent.
			String currentCityId = content.optString("cur_city_id", null);
			callback.onManifestLoaded(cached, toCategories(manifest.categories), cityList,
					currentCityId);
		} catch (JSONException e) {
			callback.onManifestLoaded(cached, null, null, null);
		}
	}
	
	public final void fetchManifest(final ManifestCallback callback) {
		Uri.Builder uri = buildBaseUri();
		uri.appendEncodedPath("v1/category/manifestv2");
		final String url = uri.build().toString();
		if (cache != null) {
			HttpHeaders existing = cache.get(url);
			if (existing != null) {
				try {
					InputStream stream = existing.openStream();
					if (stream != null) {
						try {
							parseManifest(true, AppUtils.readStream(stream), callback);
						} finally {
							AppUtils.closeQuietly((Closeable) stream);
						}
						// A cache hit ends here without a network call; the finally block has
						// already closed the stream.
						return;
					}
				} catch (IOException e) {
					// Unreadable cache entries fall through to a network fetch.
				}
			}
		}
		// Reached when there is no cache, no entry for this URL, a null stream, or an IOException
		// on the cached entry.
		NewsBackendRequest request = new NewsBackendRequest(url);
		transport.send(request, new RequestListener() {
			@Override
			public final void onHttpSuccess(final HttpHeaders headers, String response) {
				parseManifest(false, response, new ManifestCallback() {
					@Override
					public void onManifestLoaded(boolean cached, List<FeedCategory> categories, CityList cities, String cityId) {
						// Only a response that parsed into a valid manifest is cached, under the full
						// URL, including the base query parameters.
						if (categories != null && cache != null) {
							cache.put2(url, CacheMode.DEFAULT, (HttpResponse) headers);
						}
						callback.onManifestLoaded(cached, categories, cities, cityId);
					}
				});
			}
			
			@Override
			public final void onHttpFailed(boolean fromCache, String message) {
				// A failed request reports the same all-null result as an unparseable one, with
				// cached false.
				callback.onManifestLoaded(false, null, null, null);
			}
		});
	}
}
