/*
 * Request base for one feed: it parses a response into items tagged with this request's feedId,
 * then hands those items and the response's experiments to errorHandler before returning them.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

abstract class NewsListRequest extends RequestError {

    protected final String feedId;

    NewsListRequest(NetworkClient httpClient, ChannelFeed newsFeedInterface,
                    UserEndpoint endpoint, ErrorHandler listener, String feedId) {
        super(httpClient, newsFeedInterface, endpoint, listener, false, false);
        this.feedId = feedId;
    }

    @Override
    protected List<NewsFeedItem> parseResponse(NewsfeedResponse response, String contentType) throws JSONException {
        List<NewsFeedItem> products = parser.parse(response, this.feedId);
        errorHandler.onItems(products);
        errorHandler.onExperiments(response.experiments);
        return products;
    }
}
