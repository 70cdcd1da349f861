package unnamed;

import java.util.List;

/** Hands an article's related-news result on to the article's own callback. */
final class NewsItemListener implements ListCallback<NewsFeedItem> {
    final NewsFeedManager manager;
    private final ListCallback<NewsFeedItem> listener;

    NewsItemListener(NewsFeedManager manager, ListCallback<NewsFeedItem> listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onLoaded(List<NewsFeedItem> items) {
        listener.onLoaded(items);
    }

    @Override
    public void onFailed() {
        listener.onFailed();
    }
}
