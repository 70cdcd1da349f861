/*
 * Base for list items that group several article items. Subclasses fill children and must set
 * cacheKey, which alone decides equality and hashing. Removing the last child removes the item
 * itself; removing any other child notifies a change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

abstract class CompositeItemBase extends ListItemBase {

    final List<NewsfeedArticleItem> children;
    final NewsCluster config;
    final NewsFeedManager source;

    /**
     * Must be set before hashCode or equals runs; while it is null, both throw.
     */
    String cacheKey;

    CompositeItemBase(NewsFeedManager statsManager, NewsCluster config, FeedItemListener listener) {
        this.source = statsManager;
        this.config = config;
        // The cluster size is used only as the initial capacity; the list starts empty.
        this.children = new ArrayList<>(config.items.size());
        setItemListener(listener);
    }

    abstract void attachChild(NewsfeedArticleItem child);

    final void removeChild(NewsfeedArticleItem child) {
        // A child that is not in the list changes nothing and triggers no notification.
        if (children.remove(child)) {
            if (children.isEmpty()) {
                removeSelf();
            } else {
                notifyChanged();
            }
        }
    }

    final List<NewsfeedArticleItem> getChildren() {
        // Returns a copy, so callers can iterate while children are being removed.
        return new ArrayList<>(children);
    }

    final NewsfeedArticleItem getChild(int index) {
        return children.get(index);
    }

    final int getChildCount() {
        return children.size();
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Only the exact same class can be equal, so two different subclasses with the same key
        // never match.
        if (obj == null || obj.getClass() != this.getClass())
            return false;

        CompositeItemBase that = (CompositeItemBase) obj;
        return this.cacheKey.equals(that.cacheKey);
    }
}
