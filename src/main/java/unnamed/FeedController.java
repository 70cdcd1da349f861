/*
 * Keeps the ordered list of feed rows, builds them from raw data objects, and reports every change
 * to listUpdater with a matching position and count. Data arrives through appendItems and
 * prependItems, which merge new rows at the top or at the end. After release, the next merge is a
 * refresh: matching leading rows are kept, the rest are parked in pendingItems behind a MoreItem
 * row, and loadMore shows them ten at a time. setActive, setPaused and setMuted add an article
 * card, section, sponsor and spinner row at the top, gated by enabled, attached and
 * deferredUpdate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class FeedController implements ArticleReadyListener, SessionController {
    private static final String TAG = FeedController.class.getSimpleName();

    /**
     * Listener given to every row built here. onItemAdded re-announces a row already in the list
     * as replaced at its own position. onItemRemoved removes the row and, for a row added by
     * prependCard, also removes its related-articles header, found by matching sourceId.
     */
    private final ListItemListener itemListener = new ListItemListener() {
        @Override
        public final void onItemAdded(ListItem2 item) {
            int itemIndex = FeedController.this.items.indexOf(item);
            // indexOf is -1 for rows that live only inside nested pages, so those produce no
            // notification here.
            if (itemIndex >= 0) {
                FeedController.this.listUpdater.onItemsReplaced(itemIndex, Arrays.asList(item));
            }
        }

        @Override
        public final void onItemRemoved(ListItem2 item) {
            SectionHeaderItem sectionItem = null;
            if (item instanceof NewsItemModel && FeedController.this.containsContentItem(item)) {
                String sourceId = ((NewsItemModel) item).getSourceId();
                for (ListItem2 cardItem : FeedController.this.items) {
                    if (cardItem instanceof SectionHeaderItem
                            && ((SectionHeaderItem) cardItem).sourceId.equals(sourceId)) {
                        sectionItem = (SectionHeaderItem) cardItem;
                        break;
                    }
                }
            }

            // The header goes first; both removals look rows up by equality, so each finds its
            // current position.
            if (sectionItem != null) {
                FeedController.this.removeItem(sectionItem);
            }

            FeedController.this.removeItem(item);
        }
    };

    /**
     * Rows in display order; each change to this list is followed by a listUpdater call with the
     * same position and count.
     */
    final List<ListItem2> items = new ArrayList<>();
    /**
     * Rows held back by a refresh merge, shown by loadMore in chunks of at most ten.
     */
    private final List<ListItem2> pendingItems = new ArrayList<>();
    /**
     * A single placeholder row, reused whenever pendingItems is non-empty.
     */
    private final MoreItem moreItem = new MoreItem(this);
    /**
     * Rows added by prependCard; containsContentItem checks membership here.
     */
    final List<ListItem2> contentItems = new ArrayList<>();
    /**
     * Articles already shown by prependCard, so the same pending article is never prepended twice.
     */
    private final List<FeedArticle> handledCards = new ArrayList<>();
    final ObserverList listUpdater = new ObserverList();
    /**
     * Gives PositionCounter access to this controller during a refresh merge.
     */
    private final FeedOwner ref = new FeedOwner(this, (byte) 0);
    /**
     * Weakly holds the layout helper of every nested page built here; FeedProvider exposes it as
     * its listener.
     */
    final ObserverSet resultCache = new ObserverSet();
    HorizontalCardsItem spinnerItem;
    final NewsFeedComponent dataStore;
    /**
     * Position of moreItem in items, or -1 when it is absent; any insert or removal at or before
     * it must shift it.
     */
    int moreIndex = -1;
    boolean allowAds;

    private final Selectable cardFactory;
    private final ViewHolderFactory dispatcher;
    private final ViewFactory pageFactory;
    private final ImpressionTracker config;
    private final VideoPlayerController refCounter;
    private final PagerScrollController visibilityTracker;
    private final FeedItemAction layoutConfig;
    private final FeedCategory settings;
    private boolean enabled;
    private boolean refreshPending;
    private boolean attached;
    private boolean deferredUpdate;

    FeedController(ViewHolderFactory dispatcher, NewsFeedComponent dataStore,
                   Selectable cardFactory, ViewFactory pageFactory, ImpressionTracker config,
                   VideoPlayerController refCounter, PagerScrollController visibilityTracker,
                   boolean enabled, FeedItemAction layoutConfig, FeedCategory settings) {
        this.dispatcher = dispatcher;
        this.dataStore = dataStore;
        this.cardFactory = cardFactory;
        this.pageFactory = pageFactory;
        this.config = config;
        this.refCounter = refCounter;
        this.visibilityTracker = visibilityTracker;
        this.enabled = enabled;
        this.layoutConfig = layoutConfig;
        this.settings = settings;
        allowAds = true;
        // items is still empty at this point. With a null cache, the callback only sets allowAds
        // to false and the removal loop finds nothing; from then on, createItem drops gallery rows
        // that have images.
        ResultCallback<Boolean> adsCallback = new ResultCallback<Boolean>() {
            @Override
            public final void onResult(Boolean allowAds) {
                FeedController.this.allowAds = allowAds;
                if (!allowAds) {
                    List<Integer> removeList = new ArrayList<>(FeedController.this.items.size());
                    // i advances for removed rows too, so removeList holds positions in the list
                    // as it was before any removal: removing the rows at 2 and 5 gives [2, 5].
                    int i = 0;
                    Iterator<ListItem2> iter = FeedController.this.items.iterator();
                    while (iter.hasNext()) {
                        ListItem2 item = iter.next();
                        if ((item instanceof ThreeImageItem && ((ThreeImageItem) item).hasContent())) {
                            iter.remove();
                            removeList.add(i);
                        }
                        i++;
                    }
                    if (!removeList.isEmpty()) {
                        // Notify from the end so earlier positions stay valid
                        ListIterator<Integer> iterator = removeList.listIterator(removeList.size());
                        while (iterator.hasPrevious()) {
                            FeedController.this.listUpdater.onItemsRemoved(iterator.previous(), 1);
                        }
                    }
                }
            }
        };
        // The disk cache opens on first use (Utils.getCache), so the callback runs inside the
        // constructor.
        adsCallback.onResult(Utils.getCache(true) != null);
    }

    /**
     * Maps one data object to a row, or to null when it is dropped. The instanceof chain is tested
     * in order, so a type listed before FeedArticle that also extends it gets its own row type
     * rather than a plain NewsItemModel.
     */
    private ListItem2 createItem(Object item) {
        ListItem2 listItem2 = null;
        if (item instanceof FeedVideoArticle) {
            listItem2 = new VideoArticleItem(this.dataStore, (FeedVideoArticle) item, this.cardFactory, this.itemListener, this.layoutConfig);
        } else if (item instanceof FeedGalleryArticle) {
            FeedGalleryArticle feedGalleryArticle = (FeedGalleryArticle) item;
            // With ads off, a gallery that has images is dropped; one without images is kept
            // either way.
            if (this.allowAds || !feedGalleryArticle.hasImages()) {
                listItem2 = new ThreeImageItem(this.dataStore, feedGalleryArticle, this.cardFactory, this.itemListener);
            }
        } else if (item instanceof Badge) {
            Badge Channel = (Badge) item;
            // A source with no category belongs to the top page; any other belongs to a category
            // page.
            FeedPage page = Channel.source.category == null ? FeedPage.TOP_PAGE : FeedPage.CATEGORY_PAGE;
            NewsFeedComponent newsFeedComponent = this.dataStore;
            Selectable selectable = this.cardFactory;
            VideoPlayerController videoPlayerController = this.refCounter;
            PagerScrollController pagerScrollController = this.visibilityTracker;
            ListItemListener listItemListener = this.itemListener;
            listItem2 = new NewsVideoItemModel(newsFeedComponent, Channel, selectable, videoPlayerController, pagerScrollController, listItemListener, page);
        } else if (item instanceof NewsPromoArticle) {
            listItem2 = new StaticNewsItemModel(this.dataStore, (NewsPromoArticle) item, this.cardFactory, this.itemListener, this.layoutConfig);
        } else if (item instanceof FeedAdArticle) {
            PublisherInfo publisherInfo = ((FeedAdArticle) item).publisher;
            NewsFeedComponent publisherFetchStore = this.dataStore;
            PublisherViewType publisherViewType = PublisherViewType.PUBLISHERS_CAROUSEL_FEED;
            listItem2 = new PublisherModel(publisherInfo, publisherFetchStore, publisherViewType);
        } else if (item instanceof FeedArticle) {
            listItem2 = new NewsItemModel(this.dataStore, (FeedArticle) item, this.cardFactory, this.itemListener, this.layoutConfig);
        } else if (item instanceof FeedCluster) {
            FeedCluster FeedContainer = (FeedCluster) item;
            // A double_videos cluster becomes a group only when it has at most two articles, and
            // yields null otherwise. Other labels need a pageFactory and more than one article,
            // and also yield null without them.
            if (FeedContainer.label.equals("double_videos")) {
                if (FeedContainer.articles.size() <= 2) {
                    FeedPage page = FeedContainer.source.category == null ? FeedPage.TOP_PAGE : FeedPage.CATEGORY_PAGE;
                    listItem2 = new ArticleCardGroup(this.dataStore, (FeedCluster) item, this.cardFactory, this.refCounter, this.itemListener, page);
                }
            } else if (this.pageFactory != null && FeedContainer.articles.size() > 1) {
                // The articles become rows through the same mapping, so unknown types are dropped
                // here too; the hash is taken over the raw article list.
                List<ListItem2> contentItems = createItems(FeedContainer.articles);
                int hash = hashList(FeedContainer.articles);
                if ("hot_topic".equals(FeedContainer.label)) {
                    listItem2 = new HotTopicItem(this.dataStore, (FeedCluster) item, buildPage(contentItems), hash);
                } else if ("local_news".equals(FeedContainer.label)) {
                    listItem2 = new LocalNewsItem(this.dataStore, (FeedCluster) item, buildPage(contentItems), hash);
                } else if ("publishers".equals(FeedContainer.label)) {
                    // The publishers carousel is wrapped directly instead of through pageFactory,
                    // but its layout helper joins resultCache like the others.
                    ListWrapperAdapter carouselPage = new ListWrapperAdapter(new FixedItemList(contentItems, this.dispatcher, null), null, this.config);
                    this.resultCache.addWeakObserver(carouselPage.getLayoutHelper());
                    listItem2 = new CarouselItem(this.dataStore, (FeedCluster) item, carouselPage, hash);
                } else {
                    listItem2 = new ChannelItem(this.dataStore, (FeedCluster) item, buildPage(contentItems), hash);
                }
            }
        } else if (item instanceof SectionData) {
            SectionData section = (SectionData) item;
            // A section always yields a row, even with no cards, and needs no pageFactory.
            List<ListItem2> sectionContentItems = createItems(section.cards);
            String sectionTitle = section.title;
            NestedListItem NestedListItem = new NestedListItem(sectionTitle, new NestedFeedAdapter(sectionContentItems, this.config));
            listItem2 = NestedListItem;
        }
        return listItem2;
    }

    /**
     * Removes the first NestedListItem already in items, then puts a row built from the section at
     * the top. A null section changes nothing.
     */
    private void replaceSpecialItem(SectionData section) {
        if (section != null) {
            ListItem2 listItem = createItem(section);
            if (listItem instanceof NestedListItem) {
                int i = 0;
                for (ListItem2 item : this.items) {
                    if (item instanceof NestedListItem) {
                        this.items.remove(item);
                        // A removal at or before the MoreItem moves it up one place.
                        if (i <= this.moreIndex) {
                            this.moreIndex--;
                        }
                        this.listUpdater.onItemsRemoved(i, 1);
                        // Leaving the for-each loop right after the remove is required; advancing
                        // its iterator after the list changed could throw
                        // ConcurrentModificationException.
                        break;
                    }
                    i++;
                }
                prependItems2(Arrays.asList(listItem));
            }
        }
    }

    /**
     * Shows a pending article at the top, followed by its related-articles header. This happens
     * only when the row is a NewsItemModel (VideoArticleItem included) and createGroup returns a
     * header. Otherwise nothing is added and the article is not recorded in handledCards.
     */
    private void prependCard(FeedArticle article) {
        if (!this.handledCards.contains(article)) {
            ListItem2 newsItem = createItem(article);
            if (newsItem instanceof NewsItemModel) {
                List<CityItem> relatedCards = article.getChildren();
                // This only rules out an empty list; createGroup then requires at least two
                // children.
                if (!(relatedCards == null || relatedCards.isEmpty())) {
                    SectionHeaderItem relatedArticles = createGroup((NewsItemModel) newsItem);
                    if (relatedArticles != null) {
                        this.handledCards.add(article);
                        List<ListItem2> newItems = Arrays.asList(newsItem, relatedArticles);
                        this.items.addAll(0, newItems);
                        if (this.moreIndex >= 0) {
                            // Two rows went in ahead of the MoreItem.
                            this.moreIndex += 2;
                        }
                        this.contentItems.add(newsItem);
                        this.listUpdater.onItemsInserted(0, newItems);
                    }
                }
            }
        }
    }

    /**
     * Inserts rows built from data at startIndex and returns whether any were inserted. Normally,
     * rows equal to shown or pending ones are dropped. After release, the refresh path below walks
     * items and the fresh rows side by side, skipping header rows, until the first mismatch.
     */
    private boolean mergeItems(List<Object> data, int startIndex) {
        List<ListItem2> contentItems = createItems(data);
        if (this.refreshPending) {
            this.refreshPending = false;
            int startPosition = 0;
            // Filter out already added items
            if (!this.ref.feed.items.isEmpty()) {
                // Example: items [A, H, B, C, D], with H a SectionHeaderItem, and fresh rows [A,
                // B, X]. A and B match and H is skipped; C ends the walk with index 2 and total 3.
                // If C is not visible and its impression state is not NOT_TRACKED, A and B are
                // dropped from the fresh rows and C and D move to pendingItems. items then become
                // [A, H, B, X, MoreItem], with moreIndex 4.
                PositionCounter position = new PositionCounter(this.ref, (byte) 0);
                // The walk reads no more fresh rows than either list holds and never reads past
                // the end of items.
                int size = Math.min(this.ref.feed.items.size(), contentItems.size());
                while (position.index < size && position.total() < this.ref.feed.items.size()) {
                    ListItem2 item = this.ref.feed.items.get(position.total());
                    if (item instanceof SectionHeaderItem) {
                        position.skipped++;
                    } else if (item.equals(contentItems.get(position.index))) {
                        position.index++;
                    } else {
                        break;
                    }
                }
                int index = position.total();
                if (index < this.ref.feed.items.size()) {
                    ListItem2 listItem = this.ref.feed.items.get(index);
                    // If the first unmatched item is still pending or idle, the match is
                    // dropped and all fresh items are kept.
                    boolean data2 = listItem.visibilityTracker.isVisible() || listItem.visibilityTracker.getImpressionState() == ImpressionState.NOT_TRACKED;
                    if (data2) {
                        // Only index is reset; skipped stays, so the start position still counts
                        // the headers already passed.
                        position.index = 0;
                    }
                }
                if (position.index > 0) {
                    contentItems.subList(0, position.index).clear();
                }
                startPosition = position.total();
            }
            // On a refresh, the caller's startIndex is replaced; insertion starts after the
            // matched prefix.
            startIndex = startPosition;
            if (startIndex < this.items.size()) {
                // The MoreItem is taken out first, so it isn't parked among the pending rows.
                if (this.moreIndex >= 0) {
                    this.items.remove(this.moreIndex);
                    this.listUpdater.onItemsRemoved(this.moreIndex, 1);
                    this.moreIndex = -1;
                }
                this.pendingItems.clear();
                // Checked again because removing the MoreItem may leave nothing past startIndex.
                if (startIndex < this.items.size()) {
                    int itemCount = this.items.size();
                    List<ListItem2> removedItems = this.items.subList(startIndex, itemCount);
                    // Intermediate list is needed because sub-lists don't support concurrent modification
                    List<ListItem2> intermediateList = new ArrayList<>(removedItems);
                    this.pendingItems.addAll(intermediateList);
                    removedItems.clear();
                    this.listUpdater.onItemsRemoved(startIndex, itemCount - startIndex);
                }
                // Rows of the kinds the activation paths put at the top are not kept for loadMore.
                // Pending rows equal to fresh ones are dropped, so each row shows once.
                removeTransientItems(this.pendingItems);
                this.pendingItems.removeAll(contentItems);
                if (!this.pendingItems.isEmpty()) {
                    // The MoreItem goes right after the fresh rows.
                    this.moreIndex = startIndex + contentItems.size();
                    contentItems.add(this.moreItem);
                }
            }
        } else {
            // Rows equal to ones already shown or pending are dropped, so repeated data isn't
            // shown twice.
            contentItems.removeAll(this.pendingItems);
            contentItems.removeAll(this.items);
            // Rows inserted at or before the MoreItem push it down by their count.
            if (this.moreIndex >= 0 && startIndex <= this.moreIndex) {
                this.moreIndex += contentItems.size();
            }
        }
        if (!contentItems.isEmpty()) {
            // A start beyond the end appends instead of throwing IndexOutOfBoundsException.
            if (startIndex > this.items.size()) {
                this.items.addAll(contentItems);
            } else {
                this.items.addAll(startIndex, contentItems);
            }
            this.listUpdater.onItemsInserted(startIndex, contentItems);
            return true;
        }
        return false;
    }

    /**
     * Looks the row up by equality; a row not in items is ignored.
     */
    private void removeItem(ListItem2 item) {
        int index = this.items.indexOf(item);
        if (index >= 0) {
            this.items.remove(index);
            if (index <= this.moreIndex) {
                this.moreIndex--;
            }
            this.listUpdater.onItemsRemoved(index, 1);
        }
    }

    /**
     * Inserts rows at the top, pushing the MoreItem down by their count.
     */
    private void prependItems2(List<ListItem2> cards) {
        this.items.addAll(0, cards);
        if (this.moreIndex >= 0) {
            this.moreIndex += cards.size();
        }
        this.listUpdater.onItemsInserted(0, cards);
    }

    /**
     * Creates the spinner row once, with a listener that adds it to the top on BannerSlot.LOADING
     * and removes it on BannerSlot.EMPTY. When itemAttached is true, it then clears the callback
     * of the row's layout helper.
     */
    private void updateTail(boolean itemAttached) {
        if (this.spinnerItem == null) {
            PublisherBarModel spinnerModel = new PublisherBarModel(this.dataStore);
            spinnerModel.addPositionListener(new OnPositionChangedListener() {
                @Override
                public final void onPositionChanged(int status) {
                    switch (status) {
                        case BannerSlot.LOADING:
                            FeedController.this.ensureMoreItem();
                            break;
                        case BannerSlot.EMPTY:
                            if (FeedController.this.items.contains(FeedController.this.spinnerItem)) {
                                FeedController.this.removeItem(FeedController.this.spinnerItem);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            this.spinnerItem = new HorizontalCardsItem(spinnerModel, this.dataStore, this.config);
            // A newly created spinner always gets its callback cleared, whatever the caller
            // passed.
            itemAttached = true;
        }
        if (itemAttached) {
            FeedLifecycleListener listener = this.spinnerItem.items.getLayoutHelper();
            if (listener != null) {
                listener.setCallback(null);
            }
        }
        // The row is added now when its item count equals BannerSlot.LOADING; otherwise only the
        // listener adds it.
        if (this.spinnerItem.items.getItemCount() == BannerSlot.LOADING) {
            ensureMoreItem();
        }
    }

    /**
     * Removes rows of the kinds that replaceSpecialItem, insertSponsorItem and ensureMoreItem put
     * at the top. The iterator's own remove keeps the walk valid.
     */
    private static void removeTransientItems(List<ListItem2> items) {
        Iterator<ListItem2> iterator = items.iterator();
        while (iterator.hasNext()) {
            ListItem2 item = iterator.next();
            if (item instanceof NestedListItem || item instanceof ArticleItem || item instanceof HorizontalCardsItem) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps input order and skips data that createItem maps to null, so the result can be shorter
     * than data.
     */
    private List<ListItem2> createItems(List<?> data) {
        List<ListItem2> items = new ArrayList();
        for (Object dataItem : data) {
            ListItem2 item = createItem(dataItem);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Dereferences pageFactory, so callers check it for null first.
     */
    private ListWrapperAdapter buildPage(List<ListItem2> items) {
        ListWrapperAdapter page = this.pageFactory.createView(new FixedItemList(items, this.dispatcher, null));
        this.resultCache.addWeakObserver(page.getLayoutHelper());
        return page;
    }

    /**
     * Shows the data store's pending article now if there is one. Otherwise it registers this
     * controller, so onArticleReady receives the article later. Nothing happens when disabled.
     */
    private void requestCard() {
        if (this.enabled) {
            FeedArticle pendingArticle = this.dataStore.takePendingArticle();
            if (pendingArticle != null) {
                prependCard(pendingArticle);
            } else {
                this.dataStore.setArticleCallback(this);
            }
        }
    }

    /**
     * Combines element hashes in order, seeded with 17, and overflows silently; elements must be
     * non-null. Two elements hashing to 1 and 2 give (17*31+1)*31+2 = 16370.
     */
    private static int hashList(List<?> list) {
        int hash = 17;
        for (Object element : list) {
            hash = (hash * 31) + element.hashCode();
        }
        return hash;
    }

    /**
     * Works like requestCard but for a section: it takes one now, or installs a listener,
     * replacing any earlier one, that takes and shows a section on each change.
     */
    private void requestPublishers() {
        if (this.enabled) {
            SectionData data = this.dataStore.pageState.takeSection();
            if (data != null) {
                replaceSpecialItem(data);
            } else {
                this.dataStore.pageState.listener = new ValueObserver() {
                    @Override
                    public final void onChanged() {
                        SectionData data = FeedController.this.dataStore.pageState.takeSection();
                        FeedController.this.replaceSpecialItem(data);
                    }
                };
            }
        }
    }

    /**
     * Makes an ArticleItem the first row. If the first row already is one, nothing changes.
     * Otherwise the first ArticleItem found is removed and a new one is prepended. With [X, Y, A,
     * Z], A is removed at 2 and the list becomes [new, X, Y, Z]. With no ArticleItem at all, the
     * new one is simply prepended.
     */
    private void insertSponsorItem() {
        int i = 0;
        ArticleItem articleItem = new ArticleItem(this.dataStore, this.settings);
        Iterator<ListItem2> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof ArticleItem) {
                if (i == 0) {
                    return;
                }
                iterator.remove();
                if (i <= this.moreIndex) {
                    this.moreIndex--;
                }
                this.listUpdater.onItemsRemoved(i, 1);
                break;
            } else {
                // i counts the rows before the match, so it equals the match's position.
                i++;
            }
        }
        prependItems2(Collections.singletonList(articleItem));
    }

    /**
     * Prepends spinnerItem when it isn't already in items.
     */
    final void ensureMoreItem() {
        if (!this.items.contains(this.spinnerItem)) {
            prependItems2(Collections.singletonList(this.spinnerItem));
        }
    }

    /**
     * True only for a city category; no category counts as false.
     */
    private boolean hasAds() {
        if (this.settings != null) {
            return this.settings.isCityCategory();
        }
        return false;
    }

    private boolean hasVideos() {
        if (this.settings != null) {
            return this.settings.isVideoCategory();
        }
        return false;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    /**
     * Returns null unless there are at least two related cards, some of them are plain news
     * articles and pageFactory is set.
     */
    final SectionHeaderItem createGroup(NewsItemModel newsItem) {
        SectionHeaderItem relatedArticles = null;
        List<CityItem> relatedCards = newsItem.item.getChildren();
        if (!(relatedCards == null || relatedCards.size() <= 1)) {
            List<ListItem2> items = toCardItems(relatedCards);
            if (!items.isEmpty() && this.pageFactory != null) {
                // The localized format receives the parent article's title as its only argument.
                String title = String.format(AppContext.getContext().getResources().getString(2131296758), new Object[]{newsItem.getItem().title});
                // The hash covers all related cards, including those that toCardItems dropped.
                int hash = hashList(relatedCards);
                FixedItemList source = new FixedItemList(items, this.dispatcher, null);
                ListWrapperAdapter page = this.pageFactory.createView(source);
                this.resultCache.addWeakObserver(page.getLayoutHelper());
                relatedArticles = new SectionHeaderItem(this.dataStore, title, page, hash, newsItem.getSourceId());
            }
        }
        return relatedArticles;
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        this.listUpdater.addListener(listener);
    }

    @Override
    public final void setActive(boolean attached) {
        // Marks the controller attached whatever the argument. When enabled, a city category or a
        // video category applies, a true argument defers the work to setPaused(true) and a false
        // one runs it now; otherwise nothing else happens.
        this.attached = true;
        if (this.enabled || hasAds() || hasVideos()) {
            if (attached) {
                this.deferredUpdate = true;
                return;
            }
            this.deferredUpdate = false;
            requestCard();
            requestPublishers();
            if (hasAds()) {
                insertSponsorItem();
            }
            if (hasVideos()) {
                updateTail(false);
            }
        }
    }

    public final boolean containsContentItem(ListItem2 item) {
        // Matches by equality against the rows added by prependCard.
        return this.contentItems.contains(item);
    }

    @Override
    public final boolean appendItems(List<Object> items) {
        // Merges the new rows at position 0.
        return mergeItems(items, 0);
    }

    @Override
    public final List<ListItem2> getItems() {
        // Returns a copy, so callers can't change the controller's list.
        return new ArrayList(this.items);
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        this.listUpdater.removeListener(listener);
    }

    @Override
    public final void setPaused(boolean paused) {
        // Runs the work that setActive deferred, once. It needs setActive to have run, an update
        // still deferred, and a true argument.
        if (this.attached && this.deferredUpdate && paused) {
            this.deferredUpdate = false;
            requestCard();
            requestPublishers();
            if (hasAds()) {
                insertSponsorItem();
            }
            if (hasVideos()) {
                updateTail(true);
            }
        }
    }

    @Override
    public final boolean prependItems(List<Object> items) {
        // Merges the new rows after the last one.
        return mergeItems(items, this.items.size());
    }

    /**
     * Keeps only FeedArticle cards that are neither FeedVideoArticle nor FeedGalleryArticle.
     */
    final List<ListItem2> toCardItems(List<CityItem> items) {
        List<ListItem2> cardItems = new ArrayList(items.size());
        for (CityItem card : items) {
            if (!((card instanceof FeedVideoArticle) || (card instanceof FeedGalleryArticle) || !(card instanceof FeedArticle))) {
                // Each kept card becomes a plain NewsItemModel with the shared itemListener.
                cardItems.add(new NewsItemModel(this.dataStore, (FeedArticle) card, this.cardFactory, this.itemListener, this.layoutConfig));
            }
        }
        return cardItems;
    }

    @Override
    public final void onArticleReady() {
        // Ignored until attached and while an update is deferred; in that case, the deferred path
        // fetches the article through requestCard.
        if (this.enabled && !this.deferredUpdate && this.attached) {
            FeedArticle article = this.dataStore.takePendingArticle();
            if (article != null) {
                prependCard(article);
            }
        }
    }

    @Override
    public final void setMuted(boolean muted) {
        // Acts only when attached and the argument is true. It ends any deferral but, unlike
        // setPaused, skips requestCard and requestPublishers.
        if (!this.attached || !muted) {
            return;
        }
        this.deferredUpdate = false;
        if (hasAds()) {
            insertSponsorItem();
        }
        if (hasVideos()) {
            updateTail(true);
        }
    }

    @Override
    public final void release() {
        // Only marks the next merge as a refresh; no rows change here.
        this.refreshPending = true;
    }

    @Override
    public final void reset() {
        // Detaches, so onArticleReady is ignored, and unhooks both data-store callbacks.
        this.attached = false;
        this.dataStore.setArticleCallback(null);
        this.dataStore.pageState.listener = null;
    }

    public final void loadMore() {
        // Moves up to ten pending rows into items at the MoreItem's position. While rows remain,
        // the MoreItem shifts down by the count; when the last ones leave, it is removed and they
        // take its place. With 25 pending and moreIndex 8, three calls insert 10, 10 and 5 rows,
        // moving the MoreItem to 18, then 28, then removing it.
        if (this.moreIndex >= 0) {
            int count = Math.min(10, this.pendingItems.size());
            // Intermediate list is needed because sub-lists don't support concurrent modification
            List<ListItem2> intermediateList = new ArrayList(this.pendingItems.subList(0, count));
            this.pendingItems.subList(0, count).clear();
            int position = this.moreIndex;
            if (this.pendingItems.isEmpty()) {
                this.items.remove(this.moreIndex);
                this.listUpdater.onItemsRemoved(position, 1);
                this.moreIndex = -1;
            } else {
                this.moreIndex += count;
            }
            this.items.addAll(position, intermediateList);
            this.listUpdater.onItemsInserted(position, intermediateList);
        }
    }
}
