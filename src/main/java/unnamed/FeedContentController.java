/*
 * Builds the start page's feed sections from the hub's card items and keeps them current. Card,
 * feature-manager and setting events lead to scheduleRebuild, which debounces through RebuildTask.
 * rebuild turns the card list into section adapters and sets them on the single SectionedAdapter
 * that getContent returns. It also records the chosen adapters in FeedCache and reports the first
 * section to the AdapterCallback whenever it changes. release undoes the registrations the
 * constructor makes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FeedContentController implements CardListener, SectionSource, NewsSourceListener {
    /**
     * Both handlers are created once so the same instances can be unregistered in release.
     */
    private final EntertainmentChannelsListener tabChangeHandler = new EntertainmentChannelsListener(this, (byte) 0);
    private final ContentChangeListener contentChangeHandler = new ContentChangeListener(this, (byte) 0);
    private final FeedCache cache;
    private final AdapterCallback listener;
    /**
     * One adapter instance whose sections are replaced on each rebuild; getContent always returns
     * this same object.
     */
    private final SectionedAdapter contentList = new SectionedAdapter();
    private final FeedRepository repository;
    private final Selectable prefs;
    /**
     * The same Runnable is posted and cancelled each time, which is what makes scheduleRebuild a
     * debounce.
     */
    private Runnable refreshTask = new RebuildTask(this);
    /**
     * Last first section reported to listener; it is compared by identity so an unchanged section
     * isn't reported twice.
     */
    private ImpressionAdapter current;

    public FeedContentController(FeedRepository feedRepository, AdapterCallback resultCallback, FeedCache feedCache, Selectable resourcePool) {
        repository = feedRepository;
        listener = resultCallback;
        cache = feedCache;
        prefs = resourcePool;

        // Subscribes to the card source and to each card present now; cards reported later get the
        // change handler in onCardChanged.
        CardSource cardSource = AppContext.hubs().getCardSource();
        cardSource.addListener(this);
        for (CardSpec card : cardSource.getCards()) {
            card.addListener(contentChangeHandler);
        }
        AppEnvironment.getFeatureManager().addListener(this);
        EventBus.register(tabChangeHandler);
    }

    @Override
    public final ImpressionAdapter getContent() {
        // Rebuilds synchronously on every call before handing out the shared adapter.
        rebuild();
        return contentList;
    }

    @Override
    public final void onCardAdded(CardSpec card) {
        card.removeListener(contentChangeHandler);
        scheduleRebuild();
    }

    @Override
    public final void setView(SwappableSection section) {
    }

    @Override
    public final void onSourceChanged(NewsSource newType) {
        // A source change rebuilds at once, so a pending delayed rebuild is cancelled first to
        // avoid a second pass.
        MainThread.cancelCallbacks(refreshTask);
        rebuild();
    }

    @Override
    public final void release() {
        // Cancelled first so a queued RebuildTask can't rebuild after release.
        MainThread.cancelCallbacks(refreshTask);
        CardSource cardSource = AppContext.hubs().getCardSource();
        for (CardSpec card : cardSource.getCards()) {
            card.removeListener(contentChangeHandler);
        }
        cardSource.listeners.remove(this);
        AppEnvironment.getFeatureManager().removeListener(this);
        EventBus.unregister(tabChangeHandler);
    }

    @Override
    public final void onCardChanged(CardSpec card) {
        card.addListener(contentChangeHandler);
        scheduleRebuild();
    }

    final void rebuild() {
        List<BaseItem> cards = AppContext.hubs().getCardItems(true);
        // Standalone items are dropped; only the first news entry is kept and moved to the end.
        BaseItem firstRss = null;
        // Iterator.remove is used so removing during the scan doesn't throw
        // ConcurrentModificationException.
        for (Iterator<BaseItem> iterator = cards.iterator(); iterator.hasNext(); ) {
            BaseItem item = iterator.next();
            if (item instanceof StandaloneItem) {
                iterator.remove();
            } else if (item instanceof TopicPair) {
                if (firstRss == null) {
                    firstRss = item;
                }
                iterator.remove();
            }
        }
        // Example: [RssItem A, TopicPair T1, ContentHubCard H, TopicPair T2] becomes [A, H, T1].
        if (firstRss != null) {
            cards.add(firstRss);
        }
        List<ImpressionAdapter> sections = new ArrayList<>();
        ImpressionAdapter firstSection = null;
        boolean hasDefault = false;
        boolean hasAnySports = false;
        boolean hasAnyRss = false;
        boolean hasCricket = false;
        // The kept TopicPair is last, so the default feed section is appended after every RSS and
        // hub section.
        for (BaseItem obj : cards) {
            if (obj instanceof TopicPair) {
                if (!hasDefault) {
                    NewsSource feedSource = AppEnvironment.getFeatureManager().getSource();
                    // With source None no default section is built and hasDefault stays false, so
                    // the attachment slot in the cache is cleared after the loop.
                    if (feedSource != NewsSource.None) {
                        // Discover selects newsFeed and every other non-None source selects
                        // discoverFeed, both with null keys.
                        if (feedSource == NewsSource.Discover) {
                            firstSection = repository.newsFeed(new ValueKey(null));
                        } else {
                            firstSection = repository.discoverFeed(new KeyHolder(null), prefs);
                        }
                        FeedRepository feedRepository = repository;
                        AppContext.adManager();
                        PageAdManager adManager = AppContext.adManager();
                        AdGroupBase adGroup;
                        // A Presenter gets a new PresenterAdGroup registered as one of its feed
                        // listeners; any other adapter gets a group from the page ad manager.
                        if (firstSection instanceof Presenter) {
                            PresenterAdGroup group = new PresenterAdGroup((byte)0);
                            ((Presenter)firstSection).feedListeners.add(group);
                            adGroup = group;
                        }
                        else {
                            adGroup = adManager.createGroup();
                        }
                        // The ad-wrapped adapter is driven by NewsCardsManager, which posts its
                        // work through the RecyclerView; the RecyclerAttachment, not firstSection,
                        // is what enters the sections and the cache.
                        ImpressionAdapter wrappedAdapter = AdManager.wrap(firstSection, adGroup, AppContext.getEventHandler());
                        NewsCardsManager newsCardsManager = new NewsCardsManager(wrappedAdapter, feedRepository.config.recyclerView::post);
                        RecyclerAttachment attachment = new RecyclerAttachment(newsCardsManager, feedRepository.config.recyclerView);
                        // Gives the attachment runnables built by PresenterCache.createCallback
                        // for the unwrapped firstSection.
                        attachment.setRunnableFactory(new RssFeedSubscriber(feedRepository, firstSection));
                        sections.add(attachment);
                        cache.addAttachment(attachment);
                        hasDefault = true;
                    }
                }
            } else {
                ImpressionAdapter defaultAdapter;
                if (obj instanceof SportItem) {
                    // No sport presenter exists in this version (nothing caches one under
                    // FeedRepository.sportKey), so sport cards get no section here either.
                    continue;
                }
                if (obj instanceof RssItem) {
                    RssItem rssItem = (RssItem) obj;
                    // RSS items set to show only standalone get no section in the feed.
                    if (rssItem.mode == NewsDisplayMode.ONLY_STANDALONE) {
                        continue;
                    }
                    // The key built from the item's flags is what PresenterCache matches when
                    // looking up a cached presenter for this channel.
                    IntArrayKey intArrayKey = new IntArrayKey(rssItem.flags, (byte) 0);
                    defaultAdapter = repository.rssFeed(rssItem.channel, intArrayKey);
                    FeedRepository feedRepository = repository;
                    ListWrapperAdapter viewGroupAdapter = new ListWrapperAdapter(defaultAdapter,
                            feedRepository.context, feedRepository.config.impressionTracker);
                    sections.add(viewGroupAdapter);
                    // An RSS adapter becomes firstSection only while no default section exists;
                    // since the default comes last, a default built later replaces it.
                    if (!hasDefault) {
                        firstSection = defaultAdapter;
                    }
                    // The cache is handed each RSS adapter in turn as it is built.
                    cache.addRss(defaultAdapter);
                    hasAnyRss = true;
                } else if (obj instanceof ContentHubCard) {
                    ContentHubCard contentHubCard = (ContentHubCard) obj;
                    // Only the first hub card with more than one item adds the hub grid and cricket
                    // sections, and only when the current news feed has a video category.
                    VideoCapability feed = AppEnvironment.getNewsManager().getCurrentFeed();
                    if (!hasCricket && feed != null && feed.hasVideoCategory() &&
                            Collections.unmodifiableList(contentHubCard.items).size() > 1) {
                        sections.add(new CardsController());
                        sections.add(new CricketCardController());
                        hasCricket = true;
                    }
                }
            }
        }
        // Slots that got no section in this pass are cleared with null so FeedCache holds no
        // adapter left from an earlier rebuild. hasAnySports is never set in this method, so the
        // sport slot is cleared on every rebuild.
        if (!hasDefault) {
            cache.addAttachment(null);
        }
        if (!hasAnySports) {
            cache.addSport(null);
        }
        if (!hasAnyRss) {
            cache.addRss(null);
        }
        contentList.setSections(sections, firstSection);
        // Identity check: rebuilding with the same cached presenter doesn't call onResult again.
        if (firstSection != current) {
            current = firstSection;
            listener.onResult(current);
        }
    }

    @Override
    public final void onCardRemoved(CardSpec card) {
        scheduleRebuild();
    }

    /**
     * Each call pushes the rebuild back to 250 ms from now, so events arriving 100 ms apart give
     * one rebuild 250 ms after the last of them.
     */
    final void scheduleRebuild() {
        MainThread.cancelCallbacks(refreshTask);
        MainThread.postDelayed(refreshTask, 250L);
    }
}
