package unnamed;

import java.util.List;

/**
 * Forwards list results to the callback. The RequestError passed along with a result is ignored.
 */
public final class ListCallbackAdapter implements ResultListener3 {
    final PublisherManager manager; final ListCallback callback;

    public ListCallbackAdapter(PublisherManager manager, ListCallback callback) {
        this.manager = manager; this.callback = callback;
    }

    @Override
    public final void onResult(RequestError error, List<FeedItem2> items) {
        callback.onSuccess((List) items);
    }

    @Override
    public final void onError(RequestError error) {
        callback.onError();
    }
}
