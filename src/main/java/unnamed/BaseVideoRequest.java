/*
 * Loads a publisher list from the configured news-feed host and turns the JSON reply into an
 * ordered set of PublisherInfo for a PublishersCallback. load builds the URL with newUriBuilder,
 * which subclasses can override to add path or query parts, and sends it through the request
 * queue. The response body goes to parsePublishers, and a transport failure or a parse failure
 * ends in onPublishersFailed.
 */
package unnamed;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoRequest {
    final HttpCache cache;
    private final NewsRequestQueue client;
    protected final HostConfig config;

    BaseVideoRequest(NewsRequestQueue client2, HostConfig config2) {
        this.client = client2;
        this.config = config2;
        this.cache = null;
    }

    /**
     * Either onPublishersLoaded or onPublishersFailed is called once. A JSONException from a
     * missing "publishers" array or a bad element fails the whole reply, so no partial set is
     * delivered.
     */
    static void parsePublishers(String json, PublishersCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString with a null fallback leaves requestId null when the key is absent, and
            // that null is then copied into every publisher.
            String requestId = jsonObject.optString("request_id", null);
            JSONArray publishersArray = jsonObject.getJSONArray("publishers");
            // LinkedHashSet keeps the server's order and drops entries that PublisherInfo
            // considers equal.
            Set<PublisherInfo> result = new LinkedHashSet<>();
            for (int i = 0; i < publishersArray.length(); i++) {
                PublisherInfo publisherInfo = PublisherInfo.fromJson(publishersArray.getJSONObject(i));
                publisherInfo.info.feedId = requestId;
                result.add(publisherInfo);
            }
            callback.onPublishersLoaded(result);
        } catch (JSONException je) {
            callback.onPublishersFailed();
        }
    }

    protected Uri.Builder newUriBuilder() {
        URL url = this.config.endpoint.newsFeedHost;
        Uri.Builder buildUpon = new Uri.Builder();
        // Only scheme, authority and path are copied from the host URL; its query and fragment are
        // not carried over.
        buildUpon.scheme(url.getProtocol()).encodedAuthority(url.getAuthority()).encodedPath(url.getPath());
        return buildUpon;
    }

    public final void load(final PublishersCallback callback) {
        // The same string serves as the request URL and as the cache key.
        final String url = newUriBuilder().build().toString();
        if (this.cache != null) {
            HttpHeaders headers = this.cache.get(url);
            if (headers != null) {
                try {
                    InputStream in = headers.getBodyStream();
                    if (in != null) {
                        try {
                            parsePublishers(AppUtils.readString(in), callback);
                            return;
                        } finally {
                            AppUtils.closeQuietly((Closeable) in);
                        }
                    }
                } catch (IOException e) {
                }
            }
        }
        NewsBackendRequest request = new NewsBackendRequest(url);
        request.cacheable = true;
        this.client.send(request, new RequestListener() {
            @Override
            public final void onHttpSuccess(HttpHeaders headers, String response) {
                if (BaseVideoRequest.this.cache != null) {
                    BaseVideoRequest.this.cache.put2(url, CacheMode.STORE, (HttpResponse) headers);
                }
                BaseVideoRequest.parsePublishers(response, callback);
            }

            @Override
            public final void onHttpFailed(boolean cancelled, String error) {
                callback.onPublishersFailed();
            }
        });
    }
}
