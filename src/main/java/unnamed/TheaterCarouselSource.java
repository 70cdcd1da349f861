/*
 * Feed source behind the video theater carousel. The constructor seeds the list with the opening
 * page and its publisher card, then adds each child page and a terminal row once the section's
 * children are present, either at once or through a load callback; the state ends LOADED in every
 * branch, including failure. Following a publisher card loads related publishers and inserts a
 * more row after it, and unfollowing removes that row. List edits after construction are reported
 * through changeNotifier.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class TheaterCarouselSource implements FollowHandler,
                                                 FeedSource {
    /**
     * Order: per page a video row, optionally followed by a publisher card and then a more row,
     * with one terminal row after the children.
     */
    final List<ListItem> items = new ArrayList<>();
    final ItemNotifier changeNotifier = new ItemNotifier();
    final ExtendedNews section;

    final NewsFeedManager context;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and call order is not fixed.
     */
    private final HashSet<ActionCallback> observers = new HashSet<>();
    private final ImageLoadPolicy tracker;
    private final VideoPlayerController imageLoader;
    private final ViewabilityScrollListener videoLoader;
    public final ItemGroupTracker actionHandler;
    private final ViewHolderFactory2 viewFactory;
    /**
     * Starts LOADING; addPages runs only while the state is not yet LOADED.
     */
    private int loadState = FeedMode.LOADING;

    public TheaterCarouselSource(ExtendedNews page,
                                 NewsFeedManager context,
                                 ImageLoadPolicy tracker,
                                 FragmentManager fragmentManager,
                                 VideoPlayerController imageLoader,
                                 ViewabilityScrollListener videoLoader,
                                 ItemGroupTracker actionHandler,
                                 PlaybackPolicy playbackPolicy) {
        this.section = page;
        this.context = context;
        this.tracker = tracker;
        this.imageLoader = imageLoader;
        this.videoLoader = videoLoader;
        this.actionHandler = actionHandler;
        this.viewFactory = new CardViewFactory(this.actionHandler, fragmentManager, playbackPolicy);
        // Rows added here come before any observer can exist, so they are not notified.
        this.addPageWithRelated(this.section, this.items);
        List<NewsFeedItem> children = page.getChildren();
        // addPages runs before LOADED is set, since it is skipped once the state is LOADED.
        if (children != null && !children.isEmpty()) {
            this.addPages(children);
            this.setLoadState(FeedMode.LOADED);
        } else {
            page.addLoadCallback(new ChildrenLoadCallback() {
                @Override
                public final void onLoaded() {
                    List<NewsFeedItem> children = section.getChildren();
                    if (children != null && !children.isEmpty()) {
                        addPages(children);
                    }

                    setLoadState(FeedMode.LOADED);
                }

                @Override
                public final void onFailed() {
                    // Failure still ends in LOADED, leaving only the opening page and its card,
                    // with no terminal row.
                    setLoadState(FeedMode.LOADED);
                }
            });
        }
    }

    /**
     * Example: items holds [page, card]; three ExtendedNews children that each have a publisher
     * add six rows plus the terminal row, inserted at 2 through 8 with one notification. The
     * terminal row is added even if no child is ExtendedNews.
     */
    private void addPages(List<NewsFeedItem> children) {
        if (loadState != FeedMode.LOADED) {
            List<ListItem> newItems = new ArrayList<>(children.size());
            for (NewsFeedItem item : children) {
                if (item instanceof ExtendedNews) {
                    this.addPageWithRelated((ExtendedNews) item, newItems);
                }
            }

            // add terminal item
            newItems.add(new ListItem() {
                @Override
                public final int getViewType() {
                    return viewType;
                }
            });
            int insertPoint = items.size();
            items.addAll(newItems);
            changeNotifier.notifyInserted(insertPoint, newItems);
        }

    }

    /**
     * Appends to the given list: the live items in the constructor, a batch list in addPages.
     */
    private void addPageWithRelated(ExtendedNews page,
                                    List<ListItem> items) {
        NewsVideoItem item =
                new NewsVideoItem(this.context, page, this.tracker, this.imageLoader,
                                  this.videoLoader, null, FeedPage.VIDEO_THEATER_PAGE, false) {
                    // Autoplay is forced on for every theater row.
                    @Override
                    public final boolean hasAutoplayFlag() {
                        return true;
                    }
                };
        items.add(item);
        // Only a page with a publisher gets a publisher card.
        Publisher publisher = item.newsItem.publisher;
        if (publisher != null) {
            // The copy from Publisher.copy is the one relabeled for the theater page and renamed
            // after the page's entry.
            publisher = Publisher.copy(publisher, true);
            publisher.info.pageType = FeedPage.VIDEO_THEATER_PAGE;
            publisher.info.name = page.entry.name;
            FollowableItem card =
                new FollowableItem(publisher, this.context, PublisherCardType.VIDEO_THEATER);
            card.followHandler = this;
            items.add(card);
        }
    }

    /**
     * Example: for [video, card, more] with the card at 1, index 2 holds a LabeledItem, so the
     * result is true. A card not in the list has index -1 and checks row 0.
     */
    private boolean hasMoreAfter(FollowableItem card) {
        int oldIdx = items.indexOf(card);
        int newIdx = oldIdx + 1;
        return newIdx < items.size() && items.get(newIdx) instanceof LabeledItem;
    }

    @Override
    public final void follow(final FollowableItem card,
                             final ResultCallback<Boolean> callback) {
        // If the more row is already present, success is reported at once; on this path callback
        // must be non-null.
        if (hasMoreAfter(card)) {
            callback.onResult(true);
        } else {
            final RelatedPublisherPresenter presenter =
                    new RelatedPublisherPresenter(card.content,
                                                  PublisherCardType.PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER,
                                                  this.context, card.getTitle());
            presenter.follow(card, new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean loaded) {
                    // Rechecked after the async follow, since the card may have gained its more
                    // row meanwhile.
                    if (loaded) {
                        if (!hasMoreAfter(card)) {
                            // The more row goes right after the card and is built from the
                            // presenter's current items, hashed by hashOf.
                            int insertPoint = items.indexOf(card) + 1;
                            ExpandedItemType itemType = new ExpandedItemType();
                            LayoutSizes related =
                                new LayoutSizes(presenter, null, itemType, false, false);
                            LabeledItem moreItem =
                                new LabeledItem(context, null, card.content.name, related,
                                                card.content.info.name,
                                                TheaterCarouselSource.hashOf(presenter.getItems()));
                            items.add(insertPoint, moreItem);
                            changeNotifier.notifyInserted(insertPoint, Collections.singletonList(moreItem));
                        }
                    }

                    if (callback != null) {
                        callback.onResult(loaded);
                    }

                }
            });
        }
    }

    /**
     * Order-sensitive hash seeded with 17: an empty list gives 17, and one element with hash 5
     * gives 17*31+5 = 532; overflow wraps.
     */
    private static int hashOf(List<?> items) {
        int hash = 17;
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            hash = hash * 31 + iterator.next().hashCode();
        }
        return hash;
    }

    @Override
    public final void unfollow(FollowableItem card,
                               ResultCallback<Boolean> callback) {
        // Only a LabeledItem right after the card is removed, and the result is always true;
        // callback must be non-null.
        if (hasMoreAfter(card)) {
            int index = this.items.indexOf(card) + 1;
            this.items.remove(index);
            this.changeNotifier.notifyRemoved(index, 1);
        }

        callback.onResult(true);
    }

    private void setLoadState(int state) {
        if (state != loadState) {
            this.loadState = state;
            int mode = this.loadState;
            // Iterates a copy so a listener may add or remove listeners while being notified.
            for (ActionCallback observer : new ArrayList<>(observers)) {
                observer.onStateChanged(mode);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final List<ListItem> getItems() {
        return new ArrayList<>(this.items);
    }

    @Override
    public final void addObserver(DataObserver dataObserver) {
        this.changeNotifier.addObserver(dataObserver);
    }

    @Override
    public final void removeObserver(DataObserver dataObserver) {
        this.changeNotifier.removeObserver(dataObserver);
    }

    @Override
    public final void attachTo(RecyclerView recyclerView) {
    }

    @Override
    public final ViewHolderFactory2 getHeaderModel() {
        return viewFactory;
    }

    @Override
    public final ViewHolderFactory2 getFooterModel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addStateListener(ActionCallback callback) {
        this.observers.add(callback);
    }

    @Override
    public final void removeStateListener(ActionCallback callback) {
        this.observers.remove(callback);
    }

    @Override
    public final int getState() {
        return this.loadState;
    }

    @Override
    public final FeedSourceHost asLifecycle() {
        return null;
    }

    /**
     * Type id of the terminal item, taken from IoUtils when the class loads.
     */
    static final int viewType = IoUtils.nextViewType();
}
