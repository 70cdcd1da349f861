/*
 * Feed item source for the news feed, backed by the controller that created it.
 */
package unnamed;

import java.util.Collection;

final class NewsFeedSource extends FeedItemSource {
    final FeedTabsController ctrl;

    private NewsFeedSource(FeedTabsController controller) {
        super(controller, (byte) 0);
        this.ctrl = controller;
    }

    NewsFeedSource(FeedTabsController controller, byte b) {
        this(controller);
    }

    @Override
    protected final Collection<FeedCategory> newsItems(CityCache data) {
        // All categories of the cached news data, in order.
        return data.categories;
    }

    @Override
    final boolean isActive() {
        return true;
    }
}
