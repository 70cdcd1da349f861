/*
 * Builds the main feed from the user's card list. rebuildItems reads the loader's items, turns
 * topic, sports, RSS and promo cards into FeedSources, combines them into one CompositeSource and
 * tells the pager and the AdapterCallback what changed. The constructor subscribes to the card
 * list, to each card and to the feature manager, and release undoes all three. Card edits are
 * debounced through refreshTask, while a news-source change rebuilds at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ItemListController implements ItemListener2, SourceSwitchable, NewsSourceListener {
    /**
     * Attached to each card so that edits to a card trigger a debounced rebuild.
     */
    private final SourceListener2 listener = new SourceListener2(this, (byte) 0);
    private final CompositeSource combinedSource = new CompositeSource();
    private final SourceFactory sourceFactory;
    private final AdapterCallback sink;
    private final FeedPager pager;
    private final ImageLoadPolicy tracker;
    /**
     * The primary source last sent to sink; used to report only real changes.
     */
    private FeedSource currentSource;
    private Runnable refreshTask = new RefreshTask(this);

    public ItemListController(SourceFactory sourceFactory,
                              AdapterCallback sink,
                              FeedPager pager,
                              ImageLoadPolicy tracker) {
        this.sourceFactory = sourceFactory;
        this.sink = sink;
        this.pager = pager;
        this.tracker = tracker;
        // Cards present now get the listener here; later ones get it in onItemAdded.
        ObservableList list = AppServices.getLoader().getList();
        list.addListener(this);
        for (CardSpec item : list.getItems()) {
            item.addListener(listener);
        }
        AppSettingsHolder.getFeatureManager().addListener(this);
    }

    @Override
    public final void addSourceListener(SourceListener sourceListener) {}

    /**
     * Cancels any pending rebuild first so refreshTask doesn't run after the listeners are gone.
     */
    @Override
    public final void release() {
        MainThread.cancelCallbacks(refreshTask);
        ObservableList list = AppServices.getLoader().getList();
        for (CardSpec item : list.getItems()) {
            item.removeListener(listener);
        }
        list.listeners.remove(this);
        AppSettingsHolder.getFeatureManager().removeListener(this);
    }

    @Override
    public final boolean isSwitchable() {
        return true;
    }

    @Override
    public final FeedSource getSource() {
        // Every call rebuilds before handing out the same combinedSource instance.
        rebuildItems();
        return combinedSource;
    }

    final void rebuildItems() {
        List<BaseItem> items = AppServices.getLoader().getList(true);

        // placeholders are dropped; only the first topic is kept and moved to the end
        BaseItem topicItem = null;
        // Example: [Topic A, Placeholder, Sport, Topic B] becomes [Sport, Topic A]. With the topic
        // last, the loop below handles sports and RSS cards first, and the carousel then takes
        // over the primary source.
        Iterator<BaseItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            BaseItem item = iterator.next();
            if (item instanceof PlaceholderItem) {
                iterator.remove();
            } else if (item instanceof TopicPair) {
                if (topicItem == null) {
                    topicItem = item;
                }
                iterator.remove();
            }
        }

        if (topicItem != null) {
            items.add(topicItem);
        }

        List<FeedSource> sources = new ArrayList<>();
        ListBinding carousel = null;
        boolean hasPromo = false;
        boolean hasSport = false;
        boolean hasRss = false;
        boolean hasCarousel = false;
        FeedSource primarySource = null;

        for (BaseItem item : items) {
            if (item instanceof TopicPair) {
                if (!hasCarousel) {
                    NewsSource newsSource = AppSettingsHolder.getFeatureManager().getSource();
                    // With no news source the topic adds nothing and hasCarousel stays false.
                    if (newsSource == NewsSource.None) {
                        continue;
                    }

                    if (newsSource == NewsSource.Discover) {
                        primarySource = sourceFactory.createSource(new HistoryKey(null));
                    } else {
                        primarySource = sourceFactory.createSource(new ItemKey(null), tracker);
                    }

                    SourceFactory factory = this.sourceFactory;
                    AdManager adWrapper = AppServices.getAdManager();
                    AdManager loaderAds = AppServices.getAdManager();
                    ResourceHolder holder;
                    // Ad slots follow a FeedPresenter's visibility through an AdSourceProvider;
                    // any other source gets the ad manager's loader source.
                    if (primarySource instanceof FeedPresenter) {
                        AdSourceProvider provider = new AdSourceProvider((byte) 0);
                        ((FeedPresenter) primarySource).visibilityListeners.add(provider);
                        holder = provider;
                    } else {
                        holder = loaderAds.createLoaderSource();
                    }

                    // The chain is ad wrapper, then aggregator, then a ListBinding whose load hook
                    // goes back to primarySource through the factory.
                    FeedSource wrapped = adWrapper.wrapRequest(primarySource, holder, factory.options.adPolicy);
                    NewsCardsAggregator aggregator = new NewsCardsAggregator(wrapped, factory.options.aggregatePolicy);

                    carousel = new ListBinding(aggregator, factory.options.cardMode);
                    carousel.setLoadHook(new SourceFactoryHook(factory, primarySource));
                    sources.add(carousel);
                    hasCarousel = true;
                }
            } else if (item instanceof SportCard) {
                SportCard card = (SportCard) item;
                // ONLY_STANDALONE sports and RSS cards are left out of the combined feed.
                if (card.displayMode != NewsDisplayMode.ONLY_STANDALONE) {
                    SportNameKey feedKey = new SportNameKey(card.sport, card.name);
                    SourceFactory factory = this.sourceFactory;
                    // The source comes from the page cache and must be a SportFeed, else the
                    // rebuild throws IllegalArgumentException.
                    FeedSource topicSource = AppServices.getPageCacheManager().getOrCreate(factory.resolveTopic(card.topicId), feedKey);
                    FeedSource decorated = new LayoutSizes(topicSource, factory.context, factory.options.layout);
                    PageCacheManager service = AppServices.getPageCacheManager();
                    if (!(topicSource instanceof SportFeed)) {
                        throw new IllegalArgumentException();
                    }
                    SportFeed sportFeed = (SportFeed) topicSource;
                    SportHeader header;
                    // A header exists only when the feed has a filter. It is made once, stored
                    // both on the feed and in the cache's loaders map, and reused from that map on
                    // later rebuilds.
                    if (sportFeed.filter == null) {
                        header = null;
                    } else {
                        header = service.loaders.get(topicSource);
                        if (header == null) {
                            header = new SportHeader(sportFeed, sportFeed.key, sportFeed.filter);
                            sportFeed.header = header;
                            service.loaders.put(topicSource, header);
                        }
                    }

                    FeedSource composite;
                    // With a header, header and feed are shown as one CompositeSource, header
                    // first.
                    if (header == null) {
                        composite = decorated;
                    } else {
                        CompositeSource source;
                        source = new CompositeSource();
                        source.setSources(Arrays.asList(new FeedSource[]{header, decorated}), null);
                        composite = source;
                    }

                    sources.add(composite);
                    hasSport = true;
                    // Since the topic comes last, hasCarousel is false here, so a sports card
                    // becomes primary only until an RSS card has been seen.
                    if (!hasCarousel && !hasRss) {
                        primarySource = composite;
                    }

                    // Called per card, so the pager ends with the last sports source.
                    pager.setSportSource(composite);
                }
            } else if (item instanceof RssCard) {
                RssCard card = (RssCard) item;
                if (card.displayMode != NewsDisplayMode.ONLY_STANDALONE) {
                    IntArrayKey feedKey = new IntArrayKey(card.values, (byte) 0);
                    // Primary and pager get the undecorated source, while the combined list gets
                    // its LayoutSizes wrapper.
                    FeedSource decorated = sourceFactory.createSource(card.topicId, feedKey);
                    sources.add(new LayoutSizes(decorated, sourceFactory.context, sourceFactory.options.layout));
                    // Any RSS card replaces an earlier primary, so without a carousel the last RSS
                    // card wins.
                    if (!hasCarousel) {
                        primarySource = decorated;
                    }
                    pager.setRssSource(decorated);
                    hasRss = true;
                }
            } else if (item instanceof ResultGroup) {
                ResultGroup group = (ResultGroup) item;
                // hasPromo is set only when a promo is shown, so a later group can still add one.
                if (!hasPromo) {
                    List<NewsItem> groupItems = Collections.unmodifiableList(group.items);
                    boolean display;

                    if (AppSettingsHolder.getSettingsManager().isEnabled()
                        && !groupItems.isEmpty()) {
                        NewsItem firstItem = groupItems.get(0);
                        // Example: one item with a caption but no image gives false; two items
                        // give true whatever their fields.
                        display =
                            firstItem.caption != null && firstItem.image != null || groupItems.size() > 1;
                    } else {
                        display = false;
                    }

                    if (display) {
                        sources.add(SourceFactory.createPromo());
                        hasPromo = true;
                    }
                }
            }
        }

        // The carousel's index in sources tells the pager where it sits; the pager gets null and
        // -1 when there is no carousel.
        pager.setCarousel(hasCarousel ? carousel : null, hasCarousel ? sources.indexOf(carousel) : -1);
        if (!hasSport) {
            pager.setSportSource(null);
        }
        if (!hasRss) {
            pager.setRssSource((FeedSource) null);
        }

        this.combinedSource.setSources(sources, primarySource);
        // Compared by reference, so the sink is called only when a different object, or null,
        // becomes primary.
        if (primarySource != this.currentSource) {
            this.currentSource = primarySource;
            this.sink.onResult(this.currentSource);
        }

    }

    @Override
    public final void onItemAdded(CardSpec card) {
        card.addListener(this.listener);
        this.scheduleRebuild();
    }

    @Override
    public final void onItemRemoved(CardSpec card) {
        card.removeListener(this.listener);
        this.scheduleRebuild();
    }

    @Override
    public final void onItemChanged(CardSpec card) {
        this.scheduleRebuild();
    }

    /**
     * A source switch drops any queued rebuild and rebuilds now.
     */
    @Override
    public final void onSourceChanged(NewsSource source) {
        MainThread.cancelCallbacks(this.refreshTask);
        this.rebuildItems();
    }

    /**
     * Each call restarts the 250 ms delay, so a burst of card events leads to one run of
     * refreshTask 250 ms after the last.
     */
    final void scheduleRebuild() {
        MainThread.cancelCallbacks(this.refreshTask);
        MainThread.postDelayed(this.refreshTask, 250L);
    }

}
