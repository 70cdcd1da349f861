/*
 * Keeps the ordered list of feed rows that an adapter shows, builds those rows from feed model
 * objects, and reports every insertion, removal and change through ItemNotifier as positions. New
 * objects go through toItems and createItem, which turn each one into a typed row or drop it.
 * insertItems then either merges them at the top or bottom, skipping rows already present, or,
 * after showEmpty, keeps an unchanged leading run of rows and replaces the rest. Grouped articles
 * get a LabelledContentItem header just after them, and headers records which wrappers have one.
 * The active and pendingUpdate flags decide when the top group, the news section, the carousel
 * footer and the loading row are added at position 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class FeedPresenter2 implements Callback, ViewHolderFactory2Owner {
    private static final String tag = FeedPresenter2.class.getSimpleName();
    /**
     * Rows filtered out of every non-refresh batch in insertItems, so they are not inserted again.
     */
    private final List<ListItem> hiddenItems;
    /**
     * Groups that addFeedGroup has already placed at the top; they are checked so the same group
     * is never added twice.
     */
    private final List<NewsfeedArticle> handledGroups;
    private final ImageLoadPolicy dataFactory;
    private final ResourceLoader cardFactory;
    private final FeedItemAction config;
    private final FeedItemListener itemListener;
    private final ViewabilityScrollListener adBuilder;
    private final ViewHolderFactory2 pageSource;
    private final ItemListLoader sectionBuilder;
    private final EventSource eventSource;
    private final FeedRef cursorHelper;
    /**
     * Holds the wrapper rows that have a header after them, not the headers themselves; accepts
     * and onItemRemoved rely on it.
     */
    private final List<ListItem> headers;
    private final PlayerController refCounter;
    private final Channel pageParams;
    final ItemNotifier notifier;
    final List<ListItem> items;
    final NewsFeedManager feed;
    final ListenerList listeners;
    /**
     * Position of an anchored row, or -1 for none. Inserts and removals at or before it shift it
     * so it keeps pointing at the same row.
     */
    private int anchorIndex;
    boolean showAds;
    private boolean autoUpdate;
    private boolean active;
    /**
     * Set when setExpanded(true) defers the initial loads; setLoadingMore(true) or setEmpty(true)
     * clears it.
     */
    private boolean pendingUpdate;
    /**
     * Set by showEmpty and consumed by the next insertItems call, which then does a
     * merge-and-replace instead of a plain deduplicating insert.
     */
    private boolean refreshPending;
    /**
     * Created lazily by ensureLoadingItem; after that its bar's mode decides whether it is shown.
     */
    LoadingItem loadingItem;

    FeedPresenter2(ViewHolderFactory2 factory, NewsFeedManager newsFeedIndex, ImageLoadPolicy dataFactory,
                   ResourceLoader cardFactory, EventSource type, PlayerController refCounter,
                   ViewabilityScrollListener builder, boolean autoUpdate, FeedItemAction config,
                   Channel pageParams) {
        // Every row built here gets this listener, so changes and removals reported by rows come
        // back to this list.
        this.itemListener = new FeedItemListener() {
            @Override
            public final void onItemChanged(ListItem item) {
                // indexOf compares with equals; a row that is no longer in the list is ignored.
                int pos = FeedPresenter2.this.items.indexOf(item);
                if (pos >= 0) {
                    FeedPresenter2.this.notifier.notifyChanged(pos, Arrays.asList(item));
                }
            }

            @Override
            public final void onItemRemoved(ListItem item) {
                // Only a wrapper recorded in headers has a header to remove. The first
                // LabelledContentItem whose label equals the article's source name is taken as its
                // header and removed before the article itself.
                if (item instanceof NewsfeedArticleItem && FeedPresenter2.this.accepts(item)) {
                    String sourceName = ((NewsfeedArticleItem) item).getSourceName();
                    LabelledContentItem header = null;
                    Iterator iterator = FeedPresenter2.this.items.iterator();
                    while (iterator.hasNext()) {
                        ListItem i = (ListItem) iterator.next();
                        if (i instanceof LabelledContentItem && ((LabelledContentItem) i).label.equals(sourceName)) {
                            header = (LabelledContentItem) i;
                            break;
                        }
                    }
                    if (header != null) {
                        FeedPresenter2.this.removeItem(header);
                    }
                }
                // Removing a row that is not in the list does nothing.
                FeedPresenter2.this.removeItem(item);
            }
        };
        this.items = new ArrayList();
        this.hiddenItems = new ArrayList();
        List list = new ArrayList();
        this.headers = list;
        this.handledGroups = new ArrayList();
        this.notifier = new ItemNotifier();
        this.cursorHelper = new FeedRef(this, (byte) 0);
        this.listeners = new ListenerList();
        // Row positions are never negative, so while this is -1 the "pos <= anchorIndex" checks
        // never match.
        this.anchorIndex = -1;
        this.pageSource = factory;
        this.feed = newsFeedIndex;
        this.dataFactory = dataFactory;
        this.cardFactory = cardFactory;
        this.eventSource = type;
        this.refCounter = refCounter;
        this.adBuilder = builder;
        this.autoUpdate = autoUpdate;
        this.config = config;
        this.pageParams = pageParams;
        // Ads are shown by default until the callback below reports otherwise.
        this.showAds = true;
        // When ads are turned off, every VideoSlideItem whose hasMore is true is dropped from the
        // list.
        ResultCallback<Boolean> adsCallback = new ResultCallback<Boolean>() {
            @Override
            public final void onResult(Boolean showAds) {
                FeedPresenter2.this.showAds = showAds.booleanValue();
                if (!showAds.booleanValue()) {
                    // Indices are taken from the original positions, because i counts every row,
                    // including the ones removed.
                    List<Integer> removed = new ArrayList(FeedPresenter2.this.items.size());
                    Iterator iterator = FeedPresenter2.this.items.iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        ListItem item = (ListItem) iterator.next();
                        if (item instanceof VideoSlideItem && ((VideoSlideItem) item).hasMore()) {
                            iterator.remove();
                            removed.add(Integer.valueOf(i));
                        }
                        i++;
                    }
                    if (!removed.isEmpty()) {
                        // Notifying from the highest index down keeps each index valid for the
                        // observer. With rows removed at 2 and 5, it reports 5 first and then 2,
                        // and both still match the observer's list at that moment.
                        ListIterator listIterator = removed.listIterator(removed.size());
                        while (listIterator.hasPrevious()) {
                            FeedPresenter2.this.notifier.notifyRemoved(((Integer) listIterator.previous()).intValue(), 1);
                        }
                    }
                }
            }
        };
        VideoCache videoCache = VideoCache.getInstance();
        // If the ads state is already loaded, the callback runs at once with whether a loaded
        // value exists. Otherwise it is queued on VideoCache, whose callback list is created on
        // first use.
        if (IoUtils.isLoaded(true)) {
            adsCallback.onResult(IoUtils.getLoaded(true) != null);
        } else {
            if (videoCache.callbacks == null) {
                videoCache.callbacks = new ArrayList();
            }
            videoCache.callbacks.add(adsCallback);
        }
        this.sectionBuilder = new ItemListLoader(cardFactory, factory);
    }

    /**
     * Returns null when the wrapper has no children. Non-NewsfeedArticleItem input throws at the cast.
     */
    @Override
    public final List expand(ListItem wrapper) {
        // Children are filtered and rewrapped by wrapFeedItems, so the list can be empty even when
        // the wrapper has children.
        List<NewsFeedItem> children = ((NewsfeedArticleItem) wrapper).item.getChildren();
        return children == null ? null : wrapFeedItems(children);
    }

    @Override
    public final boolean canExpand(List siblings) {
        // Inserts the siblings at the top of the list and returns whether any row was added.
        return insertItems(siblings, 0);
    }

    @Override
    public final boolean appendItems(List siblings) {
        // Inserts the siblings at the end of the list and returns whether any row was added.
        return insertItems(siblings, this.items.size());
    }

    @Override
    public final void activate(ListItem item) {
        // Any row that is not a NewsfeedArticleItem throws here. A wrapper that is no longer in
        // the list gets no header.
        NewsfeedArticleItem wrapper = (NewsfeedArticleItem) item;
        if (wrapper instanceof NewsfeedArticleItem) {
            NewsfeedArticleItem headerWrapper1 = wrapper;
            int pos = this.items.indexOf(headerWrapper1);
            if (pos >= 0) {
                pos += 1;
                LabelledContentItem header = this.buildHeader(headerWrapper1);
                if (header != null) {
                    // For example, a wrapper at 3 puts its header at 4, and an anchor at 4 moves
                    // to 5.
                    if (pos <= this.anchorIndex) {
                        ++this.anchorIndex;
                    }

                    this.items.add(pos, header);
                    // Recording the wrapper lets accepts and onItemRemoved treat it as grouped.
                    this.headers.add(wrapper);
                    this.notifier.notifyInserted(pos, Collections.singletonList(header));
                }
            }
        }
    }

    @Override
    public final boolean accepts(ListItem item) {
        return this.headers.contains(item);
    }

    /**
     * Only plain NewsfeedArticle children are kept, excluding SponsoredNews and MultiImageNews, and each
     * is wrapped as ALT_TYPE.
     */
    private List wrapFeedItems(List feedItems) {
        List result = new ArrayList(feedItems.size());
        Iterator iterator = feedItems.iterator();
        while (iterator.hasNext()) {
            NewsFeedItem feedItem2 = (NewsFeedItem) iterator.next();
            if (!(feedItem2 instanceof SponsoredNews) && !(feedItem2 instanceof MultiImageNews)
                    && feedItem2 instanceof NewsfeedArticle) {
                // Each child row gets itemListener, so its removal goes through onItemRemoved like
                // any top-level row.
                result.add(new NewsfeedArticleItem(NewsfeedArticleItem.ALT_TYPE, this.feed,
                        (NewsfeedArticle) feedItem2, this.dataFactory, this.itemListener, this.config));
            }
        }
        return result;
    }

    /**
     * Converts the objects into rows and inserts whatever is left as one contiguous block at pos.
     * The observer gets one notification for the block, and the method returns true only if the
     * block was not empty.
     */
    private boolean insertItems(List newItems, int index) {
        int pos = index;
        boolean addedAny = false;
        List<ListItem> prepared = this.toItems(newItems);
        // The refresh flag is cleared at once, so only one batch after showEmpty gets the merge
        // treatment.
        if (this.refreshPending) {
            this.refreshPending = false;
            FeedRef ref = this.cursorHelper;
            if (!ref.owner.items.isEmpty()) {
                // Skip the leading items that are unchanged, not counting headers
                IndexCursor cursor = new IndexCursor(ref, (byte) 0);
                // cursor.index counts matched new rows and cursor.skipped counts header rows
                // passed over, so their sum is the list position. For the list [A, H, B, C] and
                // the new rows [A, B, D], with H a header: A matches, H is skipped, B matches and
                // C differs from D, so it stops with index 2 at position 3.
                int limit = Math.min(ref.owner.items.size(), prepared.size());
                while (cursor.index < limit && cursor.getPosition() < ref.owner.items.size()) {
                    ListItem existing = ref.owner.items.get(cursor.getPosition());
                    if (existing instanceof LabelledContentItem) {
                        cursor.skipped++;
                        continue;
                    }
                    if (!existing.equals(prepared.get(cursor.index))) {
                        break;
                    }
                    cursor.index++;
                }
                boolean restart;
                // If the first unmatched row is marked changed or has status NONE, index goes back
                // to 0. Nothing is dropped from prepared, and the insertion point falls back to
                // the number of headers skipped, which is 1 in the example.
                if (cursor.getPosition() < ref.owner.items.size()) {
                    ListItem next = ref.owner.items.get(cursor.getPosition());
                    restart = next.state.isChanged() || next.state.getStatus() == ItemStatus.NONE;
                } else {
                    restart = false;
                }
                if (restart) {
                    cursor.index = 0;
                }
                if (cursor.index > 0) {
                    // The matched prefix is already in the list. In the example, prepared shrinks
                    // to [D].
                    prepared.subList(0, cursor.index).clear();
                }
                pos = cursor.getPosition();
            } else {
                // With an empty list, the whole batch goes in at 0.
                pos = 0;
            }

            int k;
            // Walking from the end keeps the remaining indices valid while removing. Sections,
            // carousel footers and loading rows at or after pos are cleared so that they can be
            // added again at the top later.
            for (k = this.items.size() - 1; k >= pos; --k) {
                ListItem current = (ListItem) this.items.get(k);
                if (current instanceof SectionItem || current instanceof CarouselItemData
                        || current instanceof LoadingItem) {
                    this.removeAt(k);
                }
            }

            // Rows below pos that come again in the batch are removed, so they reappear in their
            // new place instead of twice.
            for (k = this.items.size() - 1; k >= pos; --k) {
                if (prepared.contains(this.items.get(k))) {
                    this.removeAt(k);
                }
            }
        } else {
            // Outside a refresh, rows already in the list or hidden are dropped, compared with
            // equals.
            prepared.removeAll(this.hiddenItems);
            prepared.removeAll(this.items);
        }

        if (!prepared.isEmpty()) {
            // If pos is past the end, the block is added at the end instead of throwing.
            if (pos > this.items.size()) {
                pos = this.items.size();
                this.items.addAll(prepared);
            } else {
                this.items.addAll(pos, prepared);
            }

            // An anchor at or after the insertion point moves down by the size of the block.
            if (pos <= this.anchorIndex) {
                this.anchorIndex += prepared.size();
            }

            this.notifier.notifyInserted(pos, prepared);
            addedAny = true;
        }

        return addedAny;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final List<ListItem> getItems() {
        // Callers get a copy, so changing it does not bypass the notifier.
        return new ArrayList(this.items);
    }

    @Override
    public final void addListener(DataObserver listener) {
        this.notifier.registerObserver(listener);
    }

    @Override
    public final void removeListener(DataObserver listener) {
        this.notifier.unregisterObserver(listener);
    }

    @Override
    public final void showEmpty() {
        // Only sets the flag; the next insertItems call does the refresh merge.
        this.refreshPending = true;
    }

    @Override
    public final void setExpanded(boolean isOpen) {
        this.active = true;
        // Nothing loads unless auto-update, pagination or load-more applies. When isOpen is true,
        // loading waits for setLoadingMore(true).
        if (this.autoUpdate || this.isPaginated() || this.hasLoadMore()) {
            if (isOpen) {
                this.pendingUpdate = true;
            } else {
                this.pendingUpdate = false;
                // Each step that adds at once inserts at position 0, so later steps land above
                // earlier ones: loading row, then footer, then section, then group.
                this.loadFeedGroup();
                this.loadSecondaryItem();
                if (this.isPaginated()) {
                    this.addLoadingFooter();
                }

                if (this.hasLoadMore()) {
                    // With false, an existing loading row keeps its host listener; a newly created
                    // one still has it cleared.
                    this.ensureLoadingItem(false);
                }
            }

        }
    }

    @Override
    public final void hideEmpty() {
        // Dropping both pending requests stops late results from adding rows while inactive.
        this.active = false;
        this.feed.setPendingRequest((Callback) null);
        this.feed.topNewsHolder.pendingCallback = null;
    }

    @Override
    public final void onComplete() {
        // As the Callback handed to setPendingRequest, this adds the current group once it exists,
        // but only while active and not waiting on a deferred load.
        if (this.autoUpdate && !this.pendingUpdate && this.active) {
            NewsfeedArticle item2 = this.feed.getCurrentFeed();
            if (item2 != null) {
                this.addFeedGroup(item2);
            }
        }

    }

    @Override
    public final void setLoadingMore(boolean loading) {
        // Runs the loads deferred by setExpanded(true) once, on the first call with true while
        // active.
        if (this.active && this.pendingUpdate && loading) {
            this.pendingUpdate = false;
            this.loadFeedGroup();
            this.loadSecondaryItem();
            if (this.isPaginated()) {
                this.addLoadingFooter();
            }

            if (this.hasLoadMore()) {
                this.ensureLoadingItem(true);
            }
        }

    }

    @Override
    public final void setEmpty(boolean active) {
        // Unlike setLoadingMore, this adds only the footer and the loading row, not the group or
        // the section.
        if (this.active && active) {
            this.pendingUpdate = false;
            if (this.isPaginated()) {
                this.addLoadingFooter();
            }

            if (this.hasLoadMore()) {
                this.ensureLoadingItem(true);
            }
        }

    }

    private void loadFeedGroup() {
        // If the group is not ready, this presenter is registered to be completed later through
        // onComplete.
        if (this.autoUpdate) {
            NewsfeedArticle item2 = this.feed.getCurrentFeed();
            if (item2 != null) {
                this.addFeedGroup(item2);
            } else {
                this.feed.setPendingRequest(this);
            }
        }

    }

    private void loadSecondaryItem() {
        if (this.autoUpdate) {
            NewsList result = this.feed.topNewsHolder.getNewsList();
            if (result != null) {
                this.addItemFromResult(result);
            } else {
                // The callback reads the list again when it fires; addItemFromResult ignores a
                // null result.
                this.feed.topNewsHolder.pendingCallback = new Callback() {
                    @Override
                    public final void onComplete() {
                        NewsList result = feed.topNewsHolder.getNewsList();
                        FeedPresenter2.this.addItemFromResult(result);
                    }
                };
            }
        }

    }

    /**
     * Keeps at most one SectionItem. The first existing section is removed before the new one is
     * prepended at 0.
     */
    private void addItemFromResult(NewsList result) {
        if (result != null) {
            ListItem shelf = this.createItem(result, false);
            // createItem always returns a SectionItem for a NewsList, so this check passes for any
            // non-null result.
            if (shelf instanceof SectionItem) {
                int pos = 0;
                Iterator iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    ListItem item = (ListItem) iterator.next();
                    if (item instanceof SectionItem) {
                        iterator.remove();
                        if (pos <= this.anchorIndex) {
                            --this.anchorIndex;
                        }

                        this.notifier.notifyRemoved(pos, 1);
                        break;
                    }

                    ++pos;
                }

                this.prependItems(Collections.singletonList(shelf));
            }
        }

    }

    private void addFeedGroup(NewsfeedArticle group) {
        // A group is added only if it has children and buildHeader returns a header. It then goes
        // in as wrapper at 0 and header at 1.
        if (!this.handledGroups.contains(group)) {
            ListItem item = this.createItem(group, false);
            if (item instanceof NewsfeedArticleItem) {
                List children = group.getChildren();
                if (children != null && !children.isEmpty()) {
                    LabelledContentItem header = this.buildHeader((NewsfeedArticleItem) item);
                    if (header != null) {
                        this.handledGroups.add(group);
                        List<ListItem> listItems = Arrays.asList(item, header);
                        this.items.addAll(0, listItems);
                        // Both inserted rows sit at or before any anchor, so the anchor moves by
                        // 2.
                        if (this.anchorIndex >= 0) {
                            this.anchorIndex += 2;
                        }

                        this.headers.add(item);
                        this.notifier.notifyInserted(0, listItems);
                    }
                }
            }
        }

    }

    /**
     * Returns null unless the wrapper has more than one child and at least one child survives
     * wrapFeedItems. The hash covers all raw children, not only the kept ones.
     */
    private LabelledContentItem buildHeader(NewsfeedArticleItem wrapper) {
        LabelledContentItem header = null;
        List feedItems = wrapper.item.getChildren();
        if (feedItems != null && feedItems.size() > 1) {
            List contentItems = this.wrapFeedItems(feedItems);
            if (!contentItems.isEmpty()) {
                // The title comes from a string resource formatted with the wrapper's article
                // title.
                String title = String
                        .format(AppServices.getAppContext().getResources().getString(2131362360),
                                wrapper.getItem2().title);
                int hashCode = ItemListLoader.computeHash(feedItems);
                // Using the source name as the label lets onItemRemoved find this header again.
                header = new LabelledContentItem(this.feed, title,
                        this.sectionBuilder.load(contentItems, this.listeners), hashCode,
                        wrapper.getSourceName());
            }
        }

        return header;
    }

    /**
     * Objects that createItem maps to null are dropped, and the order is kept.
     */
    private List<ListItem> toItems(final List<?> newItems) {
        List<ListItem> items = new ArrayList(newItems.size());
        Iterator iterator = newItems.iterator();

        while (iterator.hasNext()) {
            Object object = iterator.next();
            ListItem item = this.createItem(object, false);
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }

    /**
     * The first matching instanceof wins. Any type here that extends NewsfeedArticle must stay above
     * that branch.
     */
    private ListItem createItem(Object object, boolean nested) {
        ListItem item;
        if (object instanceof SponsoredNews) {
            SponsoredNews sponsored = (SponsoredNews) object;
            item = new ImageGridItem(this.feed, sponsored, this.dataFactory, this.itemListener, this.config);
        } else if (object instanceof MultiImageNews) {
            MultiImageNews multiImage = (MultiImageNews) object;
            // When ads are off, a MultiImageNews with a linked image gets no row.
            item = !this.showAds && multiImage.hasLinkedImage() ? null
                    : new VideoSlideItem(this.feed, multiImage, this.dataFactory, this.itemListener);
        } else if (object instanceof ExtendedNews) {
            ExtendedNews extended = (ExtendedNews) object;
            // A source with no channel counts as the top page; any channel makes it a category
            // page.
            FeedPage pageType = extended.source.channel == null ?
                    FeedPage.TOP_PAGE : FeedPage.CATEGORY_PAGE;
            // Rows nested in a video_slides cluster get no viewability listener and the true flag.
            item = nested ? new NewsVideoItem(this.feed, extended, this.dataFactory, this.refCounter,
                    null, this.itemListener, pageType, true)
                    : new NewsVideoItem(this.feed, extended, this.dataFactory, this.refCounter,
                    this.adBuilder, this.itemListener, pageType, false);
        } else if (object instanceof PromotedNews) {
            PromotedNews promoted = (PromotedNews) object;
            item = new NoLoadItem(this.feed, promoted, this.dataFactory, this.itemListener, this.config);
        } else if (object instanceof PublisherArticle) {
            PublisherArticle article = (PublisherArticle) object;
            item = new FollowableItem(article.publisher, this.feed, PublisherCardType.PUBLISHERS_CAROUSEL_FEED);
        } else if (object instanceof NewsfeedArticle) {
            NewsfeedArticle news = (NewsfeedArticle) object;
            item = new NewsfeedArticleItem(this.feed, news, this.dataFactory, this.itemListener, this.config);
        } else if (object instanceof NewsCluster) {
            NewsCluster cluster2 = (NewsCluster) object;
            // double_videos clusters with more than two items are dropped.
            if (cluster2.type.equals("double_videos")) {
                if (cluster2.items.size() > 2) {
                    item = null;
                } else {
                    FeedPage pageType = cluster2.source.channel == null ? FeedPage.TOP_PAGE : FeedPage.CATEGORY_PAGE;
                    item = new ImageRowAdapterData(this.feed, (NewsCluster) object, this.dataFactory, this.refCounter,
                            this.itemListener, pageType);
                }
            } else if ("video_slides".equals(cluster2.type)) {
                // Each child is built in nested mode and placed in a carousel made by
                // createCarouselUnsorted. If no child yields a row, the cluster is dropped.
                List<NewsfeedArticle> inner5 = cluster2.items;
                List<ListItem> inner6 = new ArrayList(inner5.size());

                List feedItems;
                Iterator iterator = inner5.iterator();

                while (iterator.hasNext()) {
                    Object child = iterator.next();
                    ListItem childItem = this.createItem(child, true);
                    if (childItem != null) {
                        inner6.add(childItem);
                    }
                }

                feedItems = cluster2.items;
                int hashCite = ItemListLoader.computeHash(feedItems);
                item = inner6.isEmpty() ? null : new ShelfFeedCard(this.feed, (NewsCluster) object,
                        this.createCarouselUnsorted(inner6), hashCite);
            } else if (cluster2.items.size() > 1) {
                List<NewsfeedArticle> inner5 = cluster2.items;
                List<ListItem> inner6 = this.toItems(inner5);

                List feedItems;
                feedItems = inner5;
                int hashCite = ItemListLoader.computeHash(feedItems);
                item = inner6.isEmpty() ? null :
                        "hot_topic".equals(cluster2.type) ? new HotTopicStartPageItem(this.feed, cluster2,
                                this.createCarousel(inner6), hashCite) :
                                "local_news".equals(cluster2.type) ? new LocalNewsStartPageItem(this.feed, cluster2,
                                        this.createCarousel(inner6), hashCite) :
                                        "publishers".equals(cluster2.type) ? new LabeledItem(this.feed, cluster2,
                                                cluster2.publisher, this.createCarouselUnsorted(inner6), null, hashCite) :
                                                new TrendingNewsStartPageItem(this.feed, cluster2, this.createCarousel(inner6), hashCite);
            } else {
                // A cluster of another type with fewer than two items gets no row.
                item = null;
            }
        } else if (object instanceof NewsList) {
            NewsList result = (NewsList) object;
            List<ListItem> inner1 = this.toItems(result.items);
            // A NewsList always becomes a SectionItem, even when none of its items convert.
            item = new SectionItem(result.title, new SectionItemList(inner1, this.eventSource));
        } else {
            item = null;
        }

        return item;
    }

    /**
     * The carousel is built through cardFactory. Its listener joins the shared list, so the
     * carousel's rows receive the same notifications.
     */
    private LayoutSizes createCarousel(List<ListItem> items) {
        ListItemSource source = new ListItemSource(items, null, this.pageSource);
        LayoutSizes card = this.cardFactory.load(source);
        this.listeners.add(card.getListener());
        return card;
    }

    private LayoutSizes createCarouselUnsorted(List<ListItem> items) {
        ListItemSource source = new ListItemSource(items, null, this.pageSource);
        // Unlike createCarousel, this builds the LayoutSizes directly from the source, without
        // cardFactory.
        LayoutSizes card = new LayoutSizes(source, null, this.eventSource);
        this.listeners.add(card.getListener());
        return card;
    }

    private void removeItem(ListItem item) {
        int pos = this.items.indexOf(item);
        if (pos >= 0) {
            this.removeAt(pos);
        }
    }

    void removeLoadingItem() {
        // Does nothing before the loading row exists or while it is not in the list.
        if (this.loadingItem != null && this.items.contains(this.loadingItem)) {
            this.removeItem(this.loadingItem);
        }
    }

    /**
     * Every removal by position passes through here, so anchor updates and notifications stay in
     * step with the list.
     */
    private void removeAt(int pos) {
        this.items.remove(pos);
        if (pos <= this.anchorIndex) {
            --this.anchorIndex;
        }

        this.notifier.notifyRemoved(pos, 1);
    }

    private void prependItems(List<ListItem> prepended) {
        this.items.addAll(0, prepended);
        // Prepending moves every existing row down, so only a set anchor (at least 0) needs
        // shifting.
        if (this.anchorIndex >= 0) {
            this.anchorIndex += prepended.size();
        }

        this.notifier.notifyInserted(0, prepended);
    }

    final void addPendingItem() {
        // Keeps a single loading row at the top.
        if (!this.items.contains(this.loadingItem)) {
            this.prependItems(Collections.singletonList(this.loadingItem));
        }

    }

    /**
     * Keeps one carousel footer at the top. If one is already at position 0, nothing changes.
     * Otherwise the first one found, for example at 3, is removed before a new footer is
     * prepended.
     */
    private void addLoadingFooter() {
        CarouselItemData carousel = new CarouselItemData(this.feed, this.pageParams);
        int pos = 0;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ListItem item = (ListItem) iterator.next();
            if (!(item instanceof CarouselItemData)) {
                ++pos;
                continue;
            }

            if (pos == 0) {
                return;
            }

            iterator.remove();
            if (pos <= this.anchorIndex) {
                --this.anchorIndex;
            }

            this.notifier.notifyRemoved(pos, 1);
            break;
        }

        this.prependItems(Collections.singletonList(carousel));
    }

    /**
     * Creates the loading row on first use and attaches a weakly held listener, so later mode
     * changes on its bar add or remove the row.
     */
    private void ensureLoadingItem(boolean async) {
        boolean load = async;
        if (this.loadingItem == null) {
            PublisherBarItem item = new PublisherBarItem(this.feed);
            item.onUpdate(new WeakFeedActionListener(this, (byte) 0));
            this.loadingItem = new LoadingItem(item, this.feed, this.eventSource);
            load = true;
        }

        // When the row is new, or async is true, the bar's host listener is cleared.
        if (load) {
            FeedSourceHost host = this.loadingItem.bar.getHost();
            if (host != null) {
                host.setListener(null);
            }
        }

        // The row is added only while its bar is visible; later mode changes go through
        // WeakFeedActionListener.
        if (this.loadingItem.bar.getMode() == FeedMode.VISIBLE) {
            this.addPendingItem();
        }

    }

    private boolean isPaginated() {
        // Decides whether setExpanded, setLoadingMore and setEmpty add the carousel footer; a null
        // channel disables it.
        return pageParams != null && pageParams.isCity();
    }

    private boolean hasLoadMore() {
        // Decides whether the loading row is used; a null channel disables it.
        return pageParams != null && pageParams.isVideo();
    }
}
