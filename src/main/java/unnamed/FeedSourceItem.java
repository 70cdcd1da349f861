package unnamed;

/**
 * Entry backed by a ContentItem2. A source that is not selectable becomes a locked item.
 */
public final class FeedSourceItem extends NewsSourceItem {
    public final ContentItem2 source;

    FeedSourceItem(ContentItem2 source, boolean selected) {
        super(source.getTitle(), selected, !source.isSelectable());
        this.source = source;
    }
}
