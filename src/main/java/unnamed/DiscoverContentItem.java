/*
 * Adapts a FeedCategory to CategoryContentItem, taking its id and title from the category's
 * fields; every such item is selectable.
 */
package unnamed;

/**
 * {@link CategoryContentItem} wrapper for {@link FeedCategory}.
 */
final class DiscoverContentItem extends CategoryContentItem {
    /**
     * Read directly by DiscoverItemHandler to key the discover feed.
     */
    FeedCategory item;

    DiscoverContentItem(final FeedCategory item) {
        this.item = item;
    }

    @Override
    public final String getId() {
        return item.categoryId;
    }

    @Override
    public final String getTitle() {
        return item.title;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
