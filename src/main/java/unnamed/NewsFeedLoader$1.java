package unnamed;

import java.util.List;

/**
 * Adapts ResultListener3 to ListCallback. The list is passed through as-is, and errors arrive
 * without details.
 */
public final class NewsFeedLoader$1 implements ResultListener3 {
    final NewsFeedLoader loader;
    final ListCallback callback;

    public NewsFeedLoader$1(NewsFeedLoader loader, ListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(RequestError request, List<FeedItem2> result) {
        callback.onLoaded(result);
    }

    @Override
    public final void onError(RequestError request) {
        callback.onFailed();
    }
}
