package unnamed;

import java.util.List;

/** Hands an article's related-news result on to the article's own callback. */
final class NewsItemListener implements ListCallback<FeedItem2> {
    final NewsFeedManager manager;
    private final ListCallback<FeedItem2> listener;

    NewsItemListener(NewsFeedManager manager, ListCallback<FeedItem2> listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onLoaded(List<FeedItem2> items) {
        listener.onLoaded(items);
    }

    @Override
    public void onFailed() {
        listener.onFailed();
    }
}
