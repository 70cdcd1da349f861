/*
 * Adapts a feed request listener to a list callback: a successful load hands the items to
 * `onLoaded` as a plain list, and any error becomes a bare `onFailed` call.
 */
package unnamed;

import java.util.List;

public final class ListCallbackAdapter implements FeedRequestListener {
    final PublisherManager manager; final ListCallback callback;

    public ListCallbackAdapter(PublisherManager manager, ListCallback callback) {
        this.manager = manager; this.callback = callback;
    }

    @Override
    public final void onSuccess(RequestError error, List<NewsFeedItem> items) {
        callback.onLoaded((List) items);
    }

    @Override
    public final void onError(RequestError error) {
        callback.onFailed();
    }
}
