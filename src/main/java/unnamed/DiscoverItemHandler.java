/*
 * Builds the adapter for DiscoverContentItem entries by asking the repository for a discover feed
 * keyed by the wrapped FeedCategory, together with the Selectable given at construction, and
 * running it through the shared pipeline.
 */
package unnamed;

public final class DiscoverItemHandler extends BaseItemHandler {
    private final Selectable source;

    public DiscoverItemHandler(final Selectable source) {
        this.source = source;
    }

    @Override
    public final ImpressionAdapter createItem(CategoryContentItem item, FeedRepository repo,
            StartPageBundle bundle, int topPadding) {
        // Callers must pass only items that accepts approves; any other type throws
        // ClassCastException.
        final DiscoverContentItem discoverItem = (DiscoverContentItem) item;
        return buildPipeline(repo, repo.discoverFeed(new KeyHolder(discoverItem.item), source),
                topPadding);
    }

    @Override
    public final boolean accepts(final CategoryContentItem item) {
        return item instanceof DiscoverContentItem;
    }
}
