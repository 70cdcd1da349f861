/*
 * Loads the feed configuration from the user endpoint's v1/config/feed path. A cached response
 * body is used when the HTTP cache has one; otherwise the config is requested over the network and
 * the response is stored in the cache. Either path parses the JSON into NewsBackendSettings
 * through parseAndDeliver, which reports onSettings, or onFailure when parsing fails.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFetcher extends FeedRequestBase {
	private static final String TAG = SettingsFetcher.class.getSimpleName();

	private final NetworkClient loader;
	final HttpCache cache;

	public SettingsFetcher(NetworkClient loader, UserEndpoint userEndpoint, HttpCache cache) {
		super(userEndpoint);
		this.loader = loader;
		this.cache = cache;
	}

	public final void fetch(final FetchCallback callback) {
		Uri.Builder builder = this.buildUrl();
		builder.appendEncodedPath("v1/config/feed");
		final String url = builder.build().toString();
		if(this.cache != null) {
			HttpResponse cachedResponse = this.cache.get(url);
			if(cachedResponse != null) {
				// If the cached body is null or reading it throws IOException, control falls
				// through to the network request below.
				try {
					InputStream in = cachedResponse.getContent();
					if(in != null) {
						try {
							String input = IoUtils.readString(in);

							try {
								parseAndDeliver(new JSONObject(input), callback);
							} catch(JSONException ignored) {
								callback.onFailure();
							}
						} finally {
							IoUtils.closeQuietly((Closeable) in);
						}

						return;
					}
				} catch(IOException ignored) {}
			}
		}

		JsonRequest jsonRequest = new JsonRequest(url);
		jsonRequest.cacheable = true;

		this.loader.send(jsonRequest, new JsonResponseListener() {
			@Override
			public final void onSuccess(HttpResponse response, JSONObject json) {
				if(cache != null) {
					// The fresh response is stored under the same URL, so the next fetch is served
					// from the cache.
					cache.put2(url, CacheMode.STORE, response);
				}

				parseAndDeliver(json, callback);
			}

			@Override
			public final void onError(boolean cancelled, String reason) {
				callback.onFailure();
			}
		});
	}

	static void parseAndDeliver(JSONObject json, FetchCallback callback) {
		NewsBackendSettings settings = parseSettings(json);
		if(settings != null) {
			callback.onSettings(settings);
		} else {
			callback.onFailure();
		}
	}

	/**
	 * related_articles is required; without it a JSONException yields null, which parseAndDeliver
	 * turns into onFailure. Example: {"related_articles":{}} gives both thresholds null, no reason
	 * maps and all flags false.
	 */
	private static NewsBackendSettings parseSettings(JSONObject json) {
		try {
			JSONObject relatedArticlesConfig = json.getJSONObject("related_articles");
			int durationThreshold = relatedArticlesConfig.optInt("duration_threshold", -1);
			int percentThreshold = relatedArticlesConfig.optInt("percent_threshold", -1);
			JSONObject reasonsObject = json.optJSONObject("feedback_reason_v2");
			Pair reasonMaps = null;

			if(reasonsObject != null) {
				reasonMaps = FeedbackReasons.parseReasonMaps(reasonsObject);
			}

			boolean localPush = json.optBoolean("enable_local_push");
			boolean nativePush = json.optBoolean("enable_native_push");
			boolean comments = json.optBoolean("enable_comments");
			boolean videoTheater = json.optBoolean("enable_video_theater");
			boolean newsBar = json.optBoolean("enable_news_bar");

			// -1 doubles as the absent marker, so an explicit -1 threshold also becomes null.
			return new NewsBackendSettings(durationThreshold == -1 ? null : Integer.valueOf(durationThreshold), percentThreshold == -1 ? null : Integer.valueOf(percentThreshold), reasonMaps != null ? (Map) reasonMaps.first : null, reasonMaps != null ? (Map) reasonMaps.second : null, localPush, nativePush, comments, videoTheater, newsBar);
		} catch(JSONException ignored) {
			return null;
		}
	}
}
