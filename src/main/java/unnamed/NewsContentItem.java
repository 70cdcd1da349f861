package unnamed;

/**
 * {@link ContentItem2} wrapper for {@link NewsCategory}.
 */
final class NewsContentItem extends ContentItem2 {
    NewsCategory item;

    NewsContentItem(final NewsCategory item) {
        this.item = item;
    }

    @Override
    public final String getId() {
        // The category id is the item's identity for ContentItem2 equals and hashCode.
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
