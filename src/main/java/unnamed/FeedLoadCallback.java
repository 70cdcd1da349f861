/*
 * Takes the result of loading feed items into a BaseItemSource. A non-empty result is appended. An
 * empty result or a failure marks the source EMPTY, but only when it holds no items yet. Either
 * way an optional boolean callback then hears whether the load succeeded.
 */
package unnamed;

import java.util.List;

final class FeedLoadCallback implements ListCallback<NewsFeedItem>
{
    final BaseItemSource feed;
    private ResultCallback<Boolean> callback;

    FeedLoadCallback(BaseItemSource feed, ResultCallback<Boolean> callback)
    {
        this.feed = feed;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(List<NewsFeedItem> list)
    {
        // An empty page sets EMPTY only when no earlier items exist, so a later empty page leaves
        // loaded content in place.
        if (list.isEmpty()) {
            if (feed.items.isEmpty())
                feed.setLoadState(FeedMode.EMPTY);
        }
        else
            feed.appendItems(list);
        if (callback != null)
            callback.onResult(Boolean.TRUE);
    }

    @Override
    public final void onFailed()
    {
        if (feed.items.isEmpty())
            feed.setLoadState(FeedMode.EMPTY);
        if (callback != null)
            callback.onResult(Boolean.FALSE);
    }
}
