/*
 * Loads a publisher list from the endpoint's news feed URL, answering from the HTTP cache when
 * possible and otherwise over the network. Network responses are stored in the cache before
 * parsing, and both paths share `parsePublishers`. Subclasses may override `buildUrl` to change
 * the request address.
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

public abstract class PublisherRequest {
    private final NetworkClient client;
    protected final UserEndpoint endpoint;
    final HttpCache cache;

    PublisherRequest(NetworkClient client, UserEndpoint endpoint, HttpCache cache) {
        this.client = client;
        this.endpoint = endpoint;
        this.cache = cache;
    }

    /**
     * Load publishers.
     * If a cached response exists, a HTTP call may be omitted and the cached data used instead.
     * @param callback Called with the loaded publishers, or on error
     */
    public final void load(final PublisherSetCallback callback) {
        final String url = buildUrl().build().toString();

        // Any IOException, or a cached entry with no stream, falls through to the network request
        // below.
        if (cache != null) {
            final HttpResponse cached;
            cached = cache.get(url);

            if (cached != null) {
                try {
                    final InputStream contentStream = cached.getStream();
                    if (contentStream != null) {
                        try {
                            final String content = IoUtils.readString(contentStream);
                            try {
                                final JSONObject json = new JSONObject(content);
                                // A JSONException thrown here, from bad cached content or a
                                // missing publishers array, is reported as an error and no network
                                // call is made.
                                parsePublishers(json, callback);

                            } catch (JSONException e) {
                                callback.onError();
                            }
                        } finally {
                            IoUtils.close((Closeable) contentStream);
                        }
                        // Reached only after the cached content was read and parsed; a read
                        // failure skips this return and goes to the network.
                        return;
                    }
                } catch (IOException ignored) {}
            }
        }

        final JsonRequest jsonRequest = new JsonRequest(url);
        jsonRequest.shouldCache = true;

        client.send(jsonRequest, new JsonResponseListener() {
            @Override
            public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
                if (cache != null) {
                    // The raw response is cached under the same URL that a later cache lookup
                    // uses.
                    cache.put2(url, CacheMode.STORE, response);
                }
                parsePublishers(json, callback);
            }

            @Override
            public void onFailure(boolean containsPayload, String content) {
                callback.onError();
            }
        });
    }

    protected Uri.Builder buildUrl() {
        final URL url = endpoint.feedState.newsFeedUrl;
        final Uri.Builder urlBuilder = new Uri.Builder();
        // Only the scheme, authority and path are copied, so any query or fragment on the
        // configured URL is dropped.
        urlBuilder
                .scheme(url.getProtocol())
                .encodedAuthority(url.getAuthority())
                .encodedPath(url.getPath());
        return urlBuilder;
    }


    static void parsePublishers(JSONObject json, PublisherSetCallback callback) throws JSONException {
        // request_id is optional and becomes null when absent, while a missing publishers array
        // throws.
        final String requestId = json.optString("request_id", null);
        final JSONArray publishersJson = json.getJSONArray("publishers");

        // Keeps response order; entries that compare equal collapse into one.
        final Set<Publisher> publishers = new LinkedHashSet<>();

        for (int i = 0; i < publishersJson.length(); i++) {
            final JSONObject publisherJson = publishersJson.getJSONObject(i);
            final Publisher publisher = Publisher.parse(publisherJson);
            // Each publisher is tagged with the request id of the response it came from.
            publisher.info.feedId = requestId;
            publishers.add(publisher);
        }

        callback.onSuccess(publishers);
    }
}
