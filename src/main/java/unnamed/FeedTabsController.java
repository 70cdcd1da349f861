package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Connects the selection UI to discover or news-feed content, depending on the active feed source.
 * Only the tab data for the current tabType is observed.
 */
public final class FeedTabsController implements ListPair {
    private final FeedSyncListener listener = new FeedSyncListener(this, (byte) 0);

    final WeakHashMap<Object, ContentItem2> itemWrappers = new WeakHashMap<>();
    private ObservableValue2<DiscoverData> newsFeedTabs;
    private ObservableValue2<CityCache> newsTabs;
    private WeakReference<ListSource> homeRef;
    private WeakReference<ListSource> discoverRef;
    private FeedSource tabType = FeedSource.None;

    ListenerList<FeedItemSource> listeners = new ListenerList<>();

    public FeedTabsController() {
        FeedStateListener stateListener = new FeedStateListener(this, (byte) 0);
        AppEnvironment.getPreferences().addListener(stateListener);
        AppContext.getFeeds().getSync().addListener(listener);
        EventBus2.registerForChannel(new StartPageTabsListener(this, (byte) 0), BusChannel.Main);
        refreshTabs();
    }

    @Override
    public final ListSource getPrimary() {
        ListSource source;
        if (homeRef != null) {
            source = homeRef.get();
            if (source != null) {
                return source;
            }
        }
        source = new FeedDataProvider(this, (byte) 0);
        homeRef = new WeakReference<>(source);
        return source;
    }

    @Override
    public final void update(Collection<ContentItem2> all, Collection<ContentItem2> selected) {
        // Only items of the type that matches the current tab are forwarded; all others are
        // ignored. Membership is tested with contains on `selected`, so item equality decides.
        if (tabType == FeedSource.Discover) {
            List<DiscoverItem> items = new ArrayList<>(all.size());
            HashSet<DiscoverItem> selectedItems = new HashSet<>(selected.size());
            for (ContentItem2 item : all) {
                if (item instanceof DiscoverContentItem) {
                    DiscoverItem discoverItem = ((DiscoverContentItem) item).item;
                    items.add(discoverItem);
                    if (selected.contains(item)) {
                        selectedItems.add(discoverItem);
                    }
                }
            }
            ContentManager content = AppContext.getContent();
            content.getDiscover()
                    .updateSelection(selectedItems, items, ChangeSource.USER);
        }
        if (tabType == FeedSource.NewsFeed) {
            List<FeedCategory> items = new ArrayList<>(all.size());
            HashSet<FeedCategory> selectedItems = new HashSet<>(selected.size());
            for (ContentItem2 item : all) {
                if (item instanceof FeedCategoryContentItem) {
                    FeedCategory category = ((FeedCategoryContentItem) item).item;
                    items.add(category);
                    if (selected.contains(item)) {
                        selectedItems.add(category);
                    }
                }
            }
            AppContext.getContent().getNews().updateSelection(items, selectedItems);
        }
        // Feed and start-page wrappers are applied whatever the tab type. Ids with no list item
        // are skipped.
        for (ContentItem2 item : all) {
            boolean isSelected = selected.contains(item);
            if (item instanceof FeedItemWrapper) {
                int itemId = ((FeedItemWrapper) item).itemId;
                ListItem section = AppContext.getFeeds().getListItem(itemId);
                if (section != null) {
                    section.setSelected(isSelected);
                }
            } else if (item instanceof StartPageItemWrapper) {
                int itemId = ((StartPageItemWrapper) item).itemId;
                ListItem section = AppContext.getFeeds().getListItem(itemId);
                if (section != null) {
                    section.setSelected(isSelected);
                }
            }
        }
    }

    @Override
    public final ListSource getSecondary() {
        ListSource source;
        if (discoverRef != null) {
            source = discoverRef.get();
            if (source != null) {
                return source;
            }
        }
        source = new NewsFeedSource(this, (byte) 0);
        discoverRef = new WeakReference<>(source);
        return source;
    }

    final void refreshTabs() {
        // The tab type follows the preferred feed source only while some listener is active. With
        // none it becomes None, which detaches the observer.
        boolean isActive = false;
        for (FeedItemSource source : listeners) {
            if (source.isActive()) {
                isActive = true;
                break;
            }
        }
        FeedSource newSourceType;
        newSourceType = isActive
                ? AppEnvironment.getPreferences().getFeedSource()
                : FeedSource.None;
        // An unchanged type re-registers nothing, so the listener is never added twice. On a
        // change, the observer leaves the old data and the cached value is dropped.
        if (tabType != newSourceType) {
            switch (tabType) {
                case Discover:
                    if (newsFeedTabs != null) {
                        newsFeedTabs.removeObserver(listener);
                        newsFeedTabs = null;
                    }
                break;
                case NewsFeed:
                    if (newsTabs != null) {
                        newsTabs.removeObserver(listener);
                        newsTabs = null;
                    }
                break;
                default: {
                }
            }
            tabType = newSourceType;
            ObservableValue2 tabs = null;
            if (tabType == FeedSource.Discover) {
                tabs = getDiscoverTabs();
            } else if (tabType == FeedSource.NewsFeed) {
                tabs = getNewsTabs();
            }
            if (tabs != null) {
                tabs.addObserver(listener);
            }
        }
    }

    /**
     * Fetched lazily and cached until refreshTabs clears it.
     */
    final ObservableValue2<DiscoverData> getDiscoverTabs() {
        if (newsFeedTabs == null) {
            newsFeedTabs = AppContext.getContent().getDiscover().getDiscoverData();
        }
        return newsFeedTabs;
    }

    final ObservableValue2<CityCache> getNewsTabs() {
        if (newsTabs == null) {
            newsTabs = AppContext.getContent().getNews().getNewsData();
        }
        return newsTabs;
    }
}
