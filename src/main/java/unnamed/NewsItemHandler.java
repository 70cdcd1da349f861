/*
 * Builds the adapter for NewsContentItem entries by looking up the news feed for the wrapped
 * NewsCategory, keyed by a ValueKey, and passing it through the shared pipeline with the given top
 * padding.
 */
package unnamed;

public final class NewsItemHandler extends BaseItemHandler {
    @Override
    public final ImpressionAdapter createItem(final CategoryContentItem item,
            final FeedRepository repository, final StartPageBundle bundle,
            final int topPadding) {
        // Callers must pass only items that accepts approves; any other type throws
        // ClassCastException.
        final NewsContentItem newsItem = (NewsContentItem) item;
        final ImpressionAdapter bound = repository.newsFeed(new ValueKey(newsItem.item));
        return buildPipeline(repository, bound, topPadding);
    }

    @Override
    public final boolean accepts(final CategoryContentItem item) {
        return item instanceof NewsContentItem;
    }
}
