package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The news categories of the current host config: all of them in order, the ones the user has
 * selected, and the news locale they are for.
 */
public final class CityCache {
    public final List<FeedCategory> categories;
    public final Collection<FeedCategory> selectedCategories;
    public final LowercasePair locale;

    public CityCache(GroupedSection section) {
        this.categories = section.items;
        this.selectedCategories = section.itemsView;
        this.locale = section.endpoint.key;
    }
}
