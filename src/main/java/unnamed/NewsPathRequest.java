/*
 * Request that POSTs to the base URL with an extra path appended, sending an empty JSON body and
 * parsing the response without a feed id; it passes no listener to its superclass.
 */
package unnamed;

import android.net.Uri;

import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONException;

class NewsPathRequest extends RequestError {

    private static final String TAG = NewsPathRequest.class.getSimpleName();

    @NonNull
    private final String path;

    NewsPathRequest(NetworkClient httpClient, UserEndpoint endpoint, ChannelFeed newsFeedInterface,
                    @NonNull String newPath) {
        super(httpClient, newsFeedInterface, endpoint, null, false, false);
        this.path = newPath;
    }

    @Override
    protected final void appendParams(Uri.Builder builder) {
        // Superclass parameters are added first; appendEncodedPath then adds the path unchanged,
        // so the caller must pass it already encoded.
        super.appendParams(builder);

        builder.appendEncodedPath(this.path);
    }

    @Override
    protected final List<NewsFeedItem> parseResponse(NewsfeedResponse response, String contentType) throws JSONException {
        return parser.parse(response, null);
    }

    @Override
    protected final JsonRequest createRequest(@NonNull String url) {
        return new PostRequest(url, "application/json", "");
    }
}
