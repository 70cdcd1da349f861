/*
 * Keeps the feed's two list sources and follows which news backend is active. Each source is
 * cached behind a weak reference and rebuilt once collected, so callers must hold the returned
 * source to keep it. refreshTabs recomputes the active type from the registered FeedItemSources
 * and the feature manager. It moves the sync observer onto the news tabs cache only while that
 * type is NewsFeed. The constructor hooks feature and settings changes to refreshTabs before
 * calling it once.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

public final class FeedTabsController implements ListPair {
    /**
     * Single observer instance, so refreshTabs can detach exactly what it attached to newsTabs.
     */
    private final FeedSyncListener listener = new FeedSyncListener(this, (byte) 0);

    final WeakHashMap<Object, CategoryContentItem> itemWrappers = new WeakHashMap<>();
    private CachedValue<CityCache> newsTabs;
    private WeakReference<ListSource> homeRef;
    private WeakReference<ListSource> discoverRef;
    /**
     * Starts at None, so the constructor's first refreshTabs attaches the observer if NewsFeed is
     * already active.
     */
    NewsSource tabType = NewsSource.None;

    /**
     * Registered feed sources. If any reports isActive, the backend type comes from the feature
     * manager; otherwise it is None.
     */
    ListenerList<FeedItemSource> listeners = new ListenerList<>();

    public FeedTabsController() {
        FeedStateListener stateListener = new FeedStateListener(this, (byte) 0);
        AppEnvironment.getFeatureManager().addListener(stateListener);
        EventBus.registerForChannel(new StartPageTabsListener(this, (byte) 0), BusChannel.Main);
        refreshTabs();
    }

    @Override
    public final ListSource getPrimary() {
        ListSource source;
        // A reference whose target was collected falls through and gets a fresh provider, which
        // replaces the stale reference.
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
    public final void update(Collection<CategoryContentItem> all, Collection<CategoryContentItem> selected) {
        // Only the news feed's categories are forwarded (the Discover backend is not in the build).
        if (tabType == NewsSource.NewsFeed) {
            List<FeedCategory> items = new ArrayList<>(all.size());
            HashSet<FeedCategory> selectedItems = new HashSet<>(selected.size());
            // Only DiscoverContentItem entries are unwrapped; other items are skipped. The list
            // keeps input order, and the set holds the categories of items also in selected.
            for (CategoryContentItem item : all) {
                if (item instanceof DiscoverContentItem) {
                    FeedCategory category = ((DiscoverContentItem) item).item;
                    items.add(category);
                    if (selected.contains(item)) {
                        selectedItems.add(category);
                    }
                }
            }
            AppServices.getNewsFeeds().getNewsFeed().applyCategories(items, selectedItems);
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
        boolean isActive = false;
        for (FeedItemSource source : listeners) {
            if (source.isActive()) {
                isActive = true;
                break;
            }
        }
        NewsSource newSourceType;
        // With no active source the type is forced to None, which detaches any news observer
        // below.
        newSourceType = isActive
                ? AppEnvironment.getFeatureManager().getSource()
                : NewsSource.None;
        // Nothing changes when the type is unchanged, so repeated calls do not add the observer
        // twice.
        if (tabType != newSourceType) {
            switch (tabType) {
                case NewsFeed:
                    if (newsTabs != null) {
                        newsTabs.removeObserver(listener);
                        // The cache is dropped with its observer, so getNewsTabs builds a new one
                        // the next time NewsFeed becomes active.
                        newsTabs = null;
                    }
                break;
                default: {
                }
            }
            tabType = newSourceType;
            CachedValue tabs = null;
            if (tabType == NewsSource.NewsFeed) {
                tabs = getNewsTabs();
            }
            // Types other than NewsFeed leave tabs null, so no observer is attached.
            if (tabs != null) {
                tabs.addObserver(listener);
            }
        }
    }

    final CachedValue<CityCache> getNewsTabs() {
        // Created lazily over the news feed's stateLoader and reused until refreshTabs discards
        // it.
        if (newsTabs == null) {
            newsTabs = new CachedValue<>(AppServices.getNewsFeeds().getNewsFeed().stateLoader);
        }
        return newsTabs;
    }
}
