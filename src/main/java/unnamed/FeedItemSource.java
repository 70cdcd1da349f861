package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A category list of FeedTabsController: the categories of the current tab data as ContentItem2s
 * (one wrapper per category, kept in the controller's itemWrappers). While it has listeners it is
 * in the controller's listeners, and it rebuilds its items on every tab data change.
 */
abstract class FeedItemSource implements ListSource {
    final FeedTabsController controller;
    private final ListenerList<ListSourceListener> observers = new ListenerList<>();
    private List<CategoryContentItem> items = Collections.emptyList();
    private LowercasePair changeSource;

    FeedItemSource(FeedTabsController controller, byte b) {
        this.controller = controller;
    }

    /** The categories of the news feed data this list shows. */
    protected abstract Collection<FeedCategory> newsItems(CityCache data);

    abstract boolean isActive();

    @Override
    public final List<CategoryContentItem> getItems() {
        return items;
    }

    @Override
    public final LowercasePair getChangeSource() {
        return changeSource;
    }

    @Override
    public final void addListener(ListSourceListener listener) {
        if (observers.add(listener) && observers.count == 1) {
            controller.listeners.add(this);
            controller.refreshTabs();
            onTabsChanged();
        }
    }

    @Override
    public final void removeListener(ListSourceListener listener) {
        if (observers.remove(listener) && observers.count == 0) {
            controller.listeners.remove(this);
            controller.refreshTabs();
        }
    }

    final void onTabsChanged() {
        List<CategoryContentItem> list = new ArrayList<>();
        LowercasePair locale = null;
        CityCache data = controller.tabType == NewsSource.NewsFeed ? controller.getNewsTabs().value : null;
        if (data != null) {
            locale = data.locale;
            for (FeedCategory category : newsItems(data)) {
                CategoryContentItem item = controller.itemWrappers.get(category);
                if (item == null) {
                    item = new DiscoverContentItem(category);
                    controller.itemWrappers.put(category, item);
                }
                list.add(item);
            }
        }
        items = list;
        changeSource = locale;
        for (ListSourceListener listener : observers) {
            listener.onDataChanged();
        }
    }
}
