/*
 * Builds the URL for news related to a feed item. It holds the v1/related path with the feed id,
 * the parent request id as refer_reqid, an optional type, and referrer=push when the request comes
 * from a push.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class RelatedNewsRequest extends NewsListRequest {
    private static final String TAG = RelatedNewsRequest.class.getSimpleName();
    private final String type;
    private final String requestId;
    private final boolean fromPush;

    public RelatedNewsRequest(NetworkClient requestBuilder, UserEndpoint config, String feedId,
                              String parentRequestId, String type, ChannelFeed entryParser,
                              ErrorHandler errorHandler, boolean fromPush) {
        super(requestBuilder, entryParser, config, errorHandler, feedId);
        this.type = type;
        this.requestId = parentRequestId;
        this.fromPush = fromPush;
    }

    @Override
    protected final void appendParams(Uri.Builder url) {
        super.appendParams(url);
        url.appendEncodedPath("v1/related").appendEncodedPath(feedId);
        // type is left out when it is null or empty.
        if (!TextUtils.isEmpty(type)) {
            url.appendQueryParameter("type", type);
        }
        url.appendQueryParameter("refer_reqid", requestId);
        if (fromPush) {
            url.appendQueryParameter("referrer", "push");
        }
    }
}
