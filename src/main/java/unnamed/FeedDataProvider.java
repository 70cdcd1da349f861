package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Source returned by getPrimary: the selected categories, the start page's tabs. Active while some
 * page list listens to it.
 */
final class FeedDataProvider extends FeedItemSource {
    FeedDataProvider(FeedTabsController controller, byte b) {
        super(controller, b);
    }

    @Override
    protected final Collection<FeedCategory> newsItems(CityCache data) {
        // Keeps the order of all categories, limited to the selected ones.
        Collection<FeedCategory> selected = new ArrayList<>(data.categories);
        selected.retainAll(data.selectedCategories);
        return selected;
    }

    @Override
    final boolean isActive() {
        return true;
    }
}
