/*
 * Pairs an endpoint with its category list and selection. Both are stored as unmodifiable views
 * over the given collections.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CategorySnapshot extends UserEndpoint {
    public final List<Channel> categories;
    public final Collection<Channel> selected;

    public CategorySnapshot(NewsHosts newsHosts, int flags, String userId, List<Channel> list, Collection<Channel> collection) {
        super(newsHosts, flags, userId);
        this.categories = Collections.unmodifiableList(list);
        this.selected = Collections.unmodifiableCollection(collection);
    }
}
