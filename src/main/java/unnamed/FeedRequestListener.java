package unnamed;

import java.util.List;

/**
 * Hears how a news feed request ended: its parsed items, or an error.
 */
public interface FeedRequestListener {
    void onSuccess(RequestError request, List<NewsFeedItem> items);

    void onError(RequestError request);
}
