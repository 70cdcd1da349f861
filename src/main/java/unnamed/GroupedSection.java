/*
 * A host configuration that also carries two category collections, each wrapped in an unmodifiable
 * view so these fields reject writes, though changes to the passed originals still show through.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class GroupedSection extends HostConfig {
    public final List<FeedCategory> items;
    public final Collection<FeedCategory> itemsView;

    public GroupedSection(HostConfigResult page, int version, String signature,
                   List<FeedCategory> items,
                   Collection<FeedCategory> itemsView) {
        super(page, version, signature);
        this.items = Collections.unmodifiableList(items);
        this.itemsView = Collections.unmodifiableCollection(itemsView);
    }
}
