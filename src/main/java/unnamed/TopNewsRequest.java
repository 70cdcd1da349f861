/*
 * Fetches top news for a refresh. It appends the top-news path and action=refresh to the base
 * request, sends it as a POST with an empty JSON body, and keeps only promoted items from the
 * parsed reply.
 */
package unnamed;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

class TopNewsRequest extends RequestError {
    private static final String TAG = TopNewsRequest.class.getSimpleName();

    TopNewsRequest(NetworkClient httpClient, UserEndpoint endpoint, ChannelFeed channelFeed) {
        super(httpClient, channelFeed, endpoint, null, false, false);
    }

    @Override
    protected final void appendParams(Uri.Builder builder) {
        super.appendParams(builder);
        builder.appendEncodedPath("v1/news/category/top_news");
        builder.appendQueryParameter("action", "refresh");
    }

    @Override
    protected final List<NewsFeedItem> parseResponse(NewsfeedResponse newsfeedResponse, String feedSourceId) throws JSONException {
        List<NewsFeedItem> feedItems = this.parser.parse(newsfeedResponse, null);
        // Filters in place through the iterator, so the parser's list must support removal. For
        // example, three items of which one is PromotedNews leave a list of one.
        Iterator<NewsFeedItem> iter = feedItems.listIterator();

        while (iter.hasNext()) {
            NewsFeedItem item = iter.next();
            if (!(item instanceof PromotedNews)) {
                iter.remove();
            }
        }

        return feedItems;
    }

    @Override
    protected final JsonRequest createRequest(String url) {
        // The body is an empty string, so all parameters travel in the URL.
        return new PostRequest(url, "application/json", "");
    }
}
