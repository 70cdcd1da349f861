package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for news feed items: a JSON request to the news backend whose response is parsed
 * into items by the subclass. The listener gets the items, or the error, with this request.
 */
public abstract class RequestError extends FeedRequestBase {
    protected final NetworkClient client;
    /** The feed that the items are parsed for. */
    protected final ChannelFeed parser;
    /** Hears the items, experiments and events of a response; may be null. */
    protected final ErrorHandler errorHandler;
    private final boolean cachePage;

    protected RequestError(NetworkClient client, ChannelFeed parser, UserEndpoint endpoint,
                           ErrorHandler errorHandler, boolean refresh, boolean cachePage) {
        super(endpoint);
        this.client = client;
        this.parser = parser;
        this.errorHandler = errorHandler;
        this.cachePage = cachePage;
    }

    /** Adds the request's path and query to the backend URL. */
    protected void appendParams(Uri.Builder url) {
    }

    /** url is the requested URL. */
    protected abstract List<NewsFeedItem> parseResponse(NewsfeedResponse response, String url) throws JSONException;

    protected JsonRequest createRequest(String url) {
        return new JsonRequest(url);
    }

    public final void execute(final FeedRequestListener listener) {
        Uri.Builder builder = buildUrl();
        appendParams(builder);
        final String url = builder.build().toString();
        JsonRequest request = createRequest(url);
        request.shouldCache = cachePage;
        client.send(request, new JsonResponseListener() {
            @Override
            public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
                listener.onSuccess(RequestError.this, parseResponse(NewsfeedResponse.parse(json), url));
            }

            @Override
            public void onFailure(boolean retry, String message) {
                listener.onError(RequestError.this);
            }
        });
    }
}
