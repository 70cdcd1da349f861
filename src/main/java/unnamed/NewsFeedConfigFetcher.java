/*
 * Fetches the feed configuration from the host's v1/config/feed path and turns its JSON into a
 * NewsFeedConfig for a ConfigCallback. load first tries a copy held in the HTTP cache under the
 * same URL. It goes to the network only when there is no copy, the copy has no body, or reading it
 * throws IOException. The network path sends a cacheable request through the request queue and
 * stores the successful response. Both paths end in parseAndDeliver, which reports either
 * onConfigLoaded or onConfigFailed.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedConfigFetcher extends BaseApiClient {
    private static final String TAG = NewsFeedConfigFetcher.class.getSimpleName();
    final HttpCache cache;
    private final NewsRequestQueue requestQueue;

    public NewsFeedConfigFetcher(NewsRequestQueue requestQueue, HostConfig hostConfig, HttpCache httpCache) {
        super(hostConfig);
        this.requestQueue = requestQueue;
        cache = httpCache;
    }

    private static NewsFeedConfig parseConfig(JSONObject json) {
        try {
            // related_articles is required: when it is missing getJSONObject throws and the whole
            // config is discarded as null.
            JSONObject relatedArticles = json.getJSONObject("related_articles");
            // -1 marks an absent threshold and becomes null below; a server value of -1 is treated
            // as absent too.
            int durationThreshold = relatedArticles.optInt("duration_threshold", -1);
            int percentThreshold = relatedArticles.optInt("percent_threshold", -1);
            // feedback_reason_v2 is optional; without it both reason maps are null.
            JSONObject reasons = json.optJSONObject("feedback_reason_v2");
            Pair<Map<String, String>, Map<String, String>> feedbackPair = null;
            if (reasons != null) {
                feedbackPair = FeedbackCodec.parse(reasons);
            }
            // optBoolean yields false for a missing flag, so absent features count as disabled.
            boolean localPushEnabled = json.optBoolean("enable_local_push");
            boolean nativePushEnabled = json.optBoolean("enable_native_push");
            boolean commentsEnabled = json.optBoolean("enable_comments");
            return new NewsFeedConfig(durationThreshold == -1 ? null : Integer.valueOf(durationThreshold), percentThreshold == -1 ? null : Integer.valueOf(percentThreshold), feedbackPair != null ? (Map) feedbackPair.first : null, feedbackPair != null ? (Map) feedbackPair.second : null, localPushEnabled, nativePushEnabled, commentsEnabled);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Any JSON error reports onConfigFailed, whether the text is not an object or related_articles
     * is missing.
     */
    static void parseAndDeliver(String response, ConfigCallback callback) {
        try {
            NewsFeedConfig config = parseConfig(new JSONObject(response));
            if (config != null) {
                callback.onConfigLoaded(config);
            } else {
                callback.onConfigFailed();
            }
        } catch (JSONException e) {
            callback.onConfigFailed();
        }
    }

    public final void load(final ConfigCallback callback) {
        Uri.Builder builder = buildBaseUri();
        builder.appendEncodedPath("v1/config/feed");
        final String url = builder.build().toString();
        // The cache is optional; without it every load goes to the network.
        if (this.cache != null) {
            HttpHeaders headers = this.cache.get(url);
            if (headers != null) {
                try {
                    InputStream in = headers.getBodyStream();
                    if (in != null) {
                        try {
                            // A cached body that fails to parse still reports failure and returns;
                            // it does not fall back to the network.
                            parseAndDeliver(AppUtils.readString(in), callback);
                            return;
                        } finally {
                            // Closes the stream on both the success and the exception path.
                            AppUtils.closeQuietly(in);
                        }
                    }
                } catch (IOException e) {
                    // Unreadable cached copy: fall back to the network request below.
                }
            }
        }
        NewsBackendRequest request = new NewsBackendRequest(url);
        request.cacheable = true;
        requestQueue.send(request, new RequestListener() {
            @Override
            public final void onHttpSuccess(HttpHeaders headers, String body) {
                if (cache != null) {
                    // Stored under the same URL the lookup above uses, so the next load can be
                    // served from the cache.
                    cache.put2(url, CacheMode.STORE, (HttpResponse) headers);
                }
                NewsFeedConfigFetcher.parseAndDeliver(body, callback);
            }

            @Override
            public final void onHttpFailed(boolean isRetryable, String status) {
                // Retryable and final failures alike report plain failure; the status is not
                // passed on.
                callback.onConfigFailed();
            }
        });
    }
}
