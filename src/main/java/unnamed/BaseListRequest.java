package unnamed;

import android.net.Uri;

import java.net.URL;
import java.util.List;

import org.json.JSONException;

/**
 * A request for a list of feed items from the host of a HostConfig, sent through a NewsRequestQueue.
 * The subclass adds path and query and parses the response; the listener gets the items, or the
 * error, with this request.
 */
public abstract class BaseListRequest {
    protected final NewsRequestQueue requestQueue;
    protected final HostConfig hostConfig;
    private final boolean cachePage;
    /** Turns the response into feed items. */
    protected final FeedCardFactory parser;

    protected BaseListRequest(NewsRequestQueue requestQueue, RequestCallback callback, HostConfig hostConfig,
                              NewsFeedLogger logger, boolean refresh, boolean cachePage) {
        this.requestQueue = requestQueue;
        this.hostConfig = hostConfig;
        this.cachePage = cachePage;
        this.parser = new FeedCardFactory(hostConfig, callback);
    }

    /** Points the builder at the news host; subclasses add path and query. */
    protected void configureUri(Uri.Builder builder) {
        URL host = hostConfig.endpoint.newsFeedHost;
        builder.scheme(host.getProtocol()).encodedAuthority(host.getAuthority()).encodedPath(host.getPath());
    }

    /** body is the response body as text. */
    protected abstract List<CityItem> parseResponse(HttpResponse response, String body) throws JSONException;

    protected NewsBackendRequest createRequest(String url) {
        return new NewsBackendRequest(url);
    }

    /** Sends the request; the listener hears how it ended. */
    public final void setListener(final ListRequestCallback listener) {
        Uri.Builder builder = new Uri.Builder();
        configureUri(builder);
        NewsBackendRequest request = createRequest(builder.build().toString());
        request.cacheable = cachePage;
        requestQueue.send(request, new RequestListener() {
            @Override
            public void onHttpSuccess(HttpHeaders headers, String body) {
                List<CityItem> items;
                try {
                    items = parseResponse((HttpResponse) headers, body);
                } catch (JSONException e) {
                    listener.onError(BaseListRequest.this);
                    return;
                }
                listener.onResult(BaseListRequest.this, items);
            }

            @Override
            public void onHttpFailed(boolean retry, String message) {
                listener.onError(BaseListRequest.this);
            }
        });
    }
}
