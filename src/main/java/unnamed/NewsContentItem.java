package unnamed;

/**
 * {@link CategoryContentItem} wrapper for {@link NewsCategory}.
 */
final class NewsContentItem extends CategoryContentItem {
    NewsCategory item;

    NewsContentItem(final NewsCategory item) {
        this.item = item;
    }

    @Override
    public final String getId() {
        // The category id is the item's identity for CategoryContentItem equals and hashCode.
        return item.id;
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
