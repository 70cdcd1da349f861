package unnamed;

/**
 * Model representing a content item.
 */
public abstract class CategoryContentItem {
    /**
     * Returns the content ID of the item.
     */
    public abstract String getId();

    /**
     * Returns the item's title.
     */
    public abstract String getTitle();

    /**
     * Returns true if the item can be selected.
     */
    public abstract boolean isSelectable();

    /**
     * Identity is the ID alone, so items of different subclasses or titles are equal when their
     * IDs match. getId must not return null.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof CategoryContentItem)) {
            return false;
        }

        final CategoryContentItem otherItem = (CategoryContentItem) other;
        return getId().equals(otherItem.getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
