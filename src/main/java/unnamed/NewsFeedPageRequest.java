/*
 * Builds the URL for a news page and turns the response into feed items. A negative loadMoreCount
 * means refresh and is passed to the superclass as that flag. Zero or more means load more, with
 * that count sent to the server. With no channel on the parser the main feed path is used,
 * otherwise the channel's category path.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;

// Requests the main or a category news page, either refreshing it or loading more items
final class NewsFeedPageRequest extends RequestError {
    private final int loadMoreCount;

    NewsFeedPageRequest(NetworkClient requestBuilder, ChannelFeed entryParser, int loadMoreCount,
                        UserEndpoint config, ErrorHandler errorHandler, boolean cachePage) {
        super(requestBuilder, entryParser, config, errorHandler, loadMoreCount < 0, cachePage);
        this.loadMoreCount = loadMoreCount;
    }

    @Override
    protected final void appendParams(Uri.Builder url) {
        super.appendParams(url);
        NewsFeedManager feedManager = AppServices.getNewsFeedService().getName();
        Channel channel = parser.channel;
        boolean global = (channel == null);
        if (global) {
            url.appendEncodedPath("v1/news/main");
            String location = NewsFeedPrefs.getLastLocatedCity();
            // The last located city is sent only when it is stored and is also selected as a
            // section in the feed manager.
            if (!TextUtils.isEmpty(location) && feedManager.isSectionSelected(location)) {
                url.appendQueryParameter("ip_city", location);
            }
        } else {
            url.appendEncodedPath("v1/news/category").appendEncodedPath(channel.id);
        }
        if (loadMoreCount < 0) {
            url.appendQueryParameter("action", "refresh");
        } else {
            url.appendQueryParameter("action", "load_more");
            url.appendQueryParameter("load_more_count", Integer.toString(loadMoreCount));
        }
        // The main feed's source is "topnews". If the feed manager's current source differs from
        // the page requested, for instance channel X is requested while topnews is current, the
        // request is marked as a preload.
        String src = global ? "topnews" : channel.id;
        if (!TextUtils.equals(feedManager.currentSource, src)) {
            url.appendQueryParameter("referrer", "preload");
        }
    }

    @Override
    protected final List<NewsFeedItem> parseResponse(NewsfeedResponse response, String expUrl) throws JSONException {
        // The parsed items and experiments reach errorHandler first; then one refresh or load-more
        // event is reported for the response.
        final List<NewsFeedItem> items = parser.parse(response, null);
        errorHandler.onItems(items);
        errorHandler.onExperiments(response.experiments);
        if (loadMoreCount < 0) {
            errorHandler.report(new RefreshEvent(response.requestId, expUrl));
        } else {
            errorHandler.report(new LoadMoreEvent(response.requestId, expUrl));
        }
        return items;
    }
}
