package unnamed;

/**
 * Entry backed by a CategoryContentItem. A source that is not selectable becomes a locked item.
 */
public final class FeedSourceItem extends NewsSourceItem {
    public final CategoryContentItem source;

    FeedSourceItem(CategoryContentItem source, boolean selected) {
        super(source.getTitle(), selected, !source.isSelectable());
        this.source = source;
    }
}
