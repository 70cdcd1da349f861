/*
 * Base for card groups that hold an ordered list of item models from one cluster. A string key,
 * set by the subclass, gives the group its identity. Removing an item tells the listener that the
 * group changed, or that it is gone once empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

abstract class ArticleGroup extends VisibilityTrackedItem {
    String key;
    final FeedCluster data;
    final NewsFeedComponent loader;
    final List<NewsItemModel> items;

    ArticleGroup(NewsFeedComponent loader, FeedCluster data, ListItemListener listener) {
        this.loader = loader;
        this.data = data;
        this.items = new ArrayList<>(data.articles.size());
        setListener(listener);
    }

    final NewsItemModel getItem(int index) {
        return this.items.get(index);
    }

    abstract void addItem(NewsItemModel newsItemModel);

    final void removeItem(NewsItemModel item) {
        // Notifies only when the item was actually present. The last removal reports the group as
        // removed; any other removal reports it as added again so it is rebound.
        if (this.items.remove(item)) {
            if (this.items.isEmpty()) {
                notifyRemoved();
            } else {
                notifyAdded();
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate while removeItem changes the underlying list.
     */
    final List<NewsItemModel> getItems() {
        return new ArrayList<>(this.items);
    }

    final int size() {
        return this.items.size();
    }

    @Override
    public boolean equals(Object obj) {
        // The subclass must set key before equals or hashCode runs, or both throw on the null key.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return this.key.equals(((ArticleGroup) obj).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }
}
