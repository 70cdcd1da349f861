/*
 * Builds a recycler list from up to three feed sources, in order: an ad placeholder, a slot
 * manager over the given slot provider, and a comment list presenter bound to the edit layout. The
 * constructor joins them in a CompositeFeedSource, sets the adapter and starts its loader. The
 * edit layout pushes article selections to the presenter through the article listener. onShow and
 * onHide switch the shared event source, flushPending asks the adapter's visibility tracker to
 * refresh while shown, and release detaches from the edit layout and stops the loader.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArticleListController {
    public final StartPageRecyclerView recyclerView;
    private final EditCommentLayout editCommentLayout;
    /**
     * When non-null, the constructor wraps this in slotManager, and loadPage and reset set its ad
     * unit when it is an AdSourceWrapper.
     */
    private final SlotProvider slotProvider;
    private FeedSourceHost loader;
    private EventSource eventSource;
    private final PageAvailability pageAvailability;
    private boolean active;
    private FeedSource adsSource;
    public SlotManager slotManager;

    public CommentListPresenter adapterHelper;

    /**
     * Registered with the edit layout, so each selected article becomes the presenter's source and
     * the comment list reloads if refreshIfNeeded's conditions hold.
     */
    private ArticleSelectionListener articleListener = new ArticleSelectionListener() {
        @Override
        public void onArticleSelected(ArticleOperation article) {
            adapterHelper.setSource(article);
            refreshIfNeeded();
        }
    };

    /**
     * Sets up the given {@code recyclerView} with optional ad slots and an
     * optional comment list bound to the given edit layout.
     */
    public ArticleListController(final StartPageRecyclerView recyclerView, final PageAvailability psc,
                                 final int comment, final boolean replies,
                                 final EditCommentLayout ec, final SlotProvider fs) {
        this.pageAvailability = psc;
        this.recyclerView = recyclerView;
        Context ctx = recyclerView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        // Child views go back to the shared recycled pool when the list is detached.
        layoutManager.setRecycleChildrenOnDetach(true);
        this.recyclerView.setLayoutManager(layoutManager);
        this.editCommentLayout = ec;
        this.slotProvider = fs;

        // A slot manager is made whenever a slot provider is passed, whether or not it holds ad
        // slots.
        boolean usePostSource = this.slotProvider != null;
        boolean shouldBindEditLayout = this.editCommentLayout != null;

        // Ads come first, and only when the provider has at least one slot.
        boolean addAds = this.slotProvider instanceof AdListSource && this.slotProvider.getCount() > 0;

        // The order of adds sets the order of sections in the composite: ad placeholder first,
        // then slots, then comments.
        List<FeedSource> list = new ArrayList<>(3);
        if (addAds) {
            if (this.adsSource == null) {
                // One ad item type paired with a factory of empty ad view holders.
                this.adsSource = new ListFeedSource(Collections.<ListItem>singletonList(new AdItemViewType()),
                        null, new EmptyAdViewHolderFactory());
            }
            list.add(this.adsSource);
        }

        SlotManager postList = null;

        if (usePostSource) {
            if (this.slotProvider == null) {
                postList = null;
            } else {
                if (this.slotManager == null) {
                    this.slotManager = new SlotManager(AppServices.getAdManager(), this.slotProvider, SlotPlacement.INLINE);
                }
                postList = this.slotManager;
            }
            if (postList != null) {
                list.add(postList);
            } else {
                postList = null;
            }
        }

        FeedSource lastFeedSource;
        if (shouldBindEditLayout) {
            if (this.adapterHelper == null) {
                CommentManager commentService = AppServices.getNewsFeeds().getNewsFeed().commentManager;
                this.adapterHelper = new CommentListPresenter(commentService);
                // Each insert, removal or change makes the list recompute its item decorations, so
                // comment spacing follows the new contents.
                this.adapterHelper.addObserver(new DataObserver() {
                    @Override
                    public void onItemsInserted(final int positionStart, final List<ListItem> itemList) {
                        ArticleListController.this.recyclerView.invalidateItemDecorations();
                    }

                    @Override
                    public void onItemsRemoved(final int positionStart, final int itemCount) {
                        ArticleListController.this.recyclerView.invalidateItemDecorations();
                    }

                    @Override
                    public void onItemsChanged(final int positionStart, final List<ListItem> itemList) {
                        ArticleListController.this.recyclerView.invalidateItemDecorations();
                    }
                });
                this.adapterHelper.showHeader = true;
            }

            // With an edit layout the presenter is the last source; without one the slot manager
            // takes that role, or null when no slot provider was given.
            lastFeedSource = this.adapterHelper;
            if (lastFeedSource != null) {
                list.add(lastFeedSource);
            } else {
                lastFeedSource = postList;
            }
        } else {
            lastFeedSource = postList;
        }

        CompositeFeedSource composite = new CompositeFeedSource();
        // The first argument carries every source in display order; the second is the one chosen
        // above.
        composite.setSources(list, lastFeedSource);
        this.loader = composite.getLoader();

        if (this.adapterHelper != null) {
            this.recyclerView.addOnScrollListener(this.adapterHelper.scrollListener);
            this.recyclerView.addItemDecoration(new CommentItemDecoration(ctx));

            if (this.editCommentLayout != null) {
                this.adapterHelper.bindEditLayout(this.editCommentLayout);
                EditCommentLayout cl = this.editCommentLayout;
                ArticleSelectionListener listener = this.articleListener;

                // The current article is pushed at once only when add reports the listener as
                // newly added, so the presenter gets a source without waiting for the next
                // selection.
                if (cl.articleListeners.add(listener)) {
                    listener.onArticleSelected(cl.currentArticle);
                }
            }
        }

        if (this.slotManager != null) {
            // Dividers are added only when a slot manager exists, with the passed comment value
            // and the replies flag given both as-is and negated.
            this.recyclerView.addItemDecoration(new CommentDividerDecoration(ctx, ContextCompat.getColor(ctx, R.color.white_opacity_16), comment, !replies, replies));
        }

        // Kept in a field so onShow and onHide can activate and deactivate the same event source
        // the adapter's item host uses.
        this.eventSource = new EventSource();
        FeedSourceAdapter adapter = new FeedSourceAdapter(composite, composite.getViewHolderFactory(), new ItemHost(this.eventSource, null));
        this.recyclerView.setAdapter(adapter);
        // The loader starts only after the adapter is attached, so loaded items have a list to
        // land in.
        if (this.loader != null) {
            this.loader.onStart();
        }
    }

    /** Ask the controller to refresh the comment list if possible. */
    public void refreshIfNeeded() {
        // Loads more only when comments are enabled, a presenter exists and the page is available;
        // a null page availability counts as available. No completion callback is passed.
        if (IoUtils.areCommentsEnabled()
                && this.adapterHelper != null
                && (this.pageAvailability == null || this.pageAvailability.isAvailable())) {
            this.adapterHelper.loadMore(null);
        }
    }

    /** Loads the slots for the given ad unit unless they are already loading or ready. */
    public void loadPage(final String adUnit) {
        // Returns early while a slot is loading or ready, so repeated calls do not start a second
        // load or replace shown slots.
        if (this.slotManager == null || this.slotManager.hasLoadingSlot() || this.slotManager.hasReadySlot()) {
            return;
        }
        if (this.slotProvider instanceof AdSourceWrapper) {
            ((AdSourceWrapper) this.slotProvider).setAdUnitId(adUnit);
        }
        this.slotManager.load(null);
    }

    public void startRefresh(){
        if (this.slotManager != null) {
            this.slotManager.setRefreshing(true);
        }
    }

    public void stopRefresh(){
        if (this.slotManager != null) {
            this.slotManager.setRefreshing(false);
        }
    }

    /** Clears the ad unit and resets the slots. */
    public void reset() {
        if (this.slotManager != null) {
            // The ad unit is cleared before the reset, so the next load needs a new loadPage call
            // to set one.
            if (this.slotProvider instanceof AdSourceWrapper) {
                ((AdSourceWrapper) this.slotProvider).setAdUnitId(null);
            }
            this.slotManager.reset();
        }
    }

    /** Notify the controller that its hosting view is currently active. */
    public void onShow() {
        // The active flag makes repeated onShow calls activate the event source only once, and
        // onHide deactivates only after a matching show.
        if (this.active) {
            return;
        }
        this.active = true;
        this.eventSource.activate();
    }

    /** Notify the controller that its hosting view is deactivated. */
    public void onHide() {
        if (this.active) {
            this.active = false;
            this.eventSource.deactivate();
        }
    }

    /** Ask the controller to check for visibility changes in all current views. */
    public void flushPending() {
        if (!this.active) {
            return;
        }
        StartPageRecyclerView list = this.recyclerView;

        // The cast holds because the constructor installed a FeedSourceAdapter; the tracker may be
        // null, in which case nothing happens.
        RecyclerVisibilityTracker vt = ((FeedSourceAdapter)list.getAdapter()).visibilityTracker;

        if (vt != null) {
            vt.refresh();
        }
    }

    /** Free up resources used by this controller. */
    public void release() {
        if (this.editCommentLayout != null) {
            EditCommentLayout cl = this.editCommentLayout;
            ArticleSelectionListener listener = this.articleListener;
            // Removing the listener stops the edit layout from sending selections to a released
            // controller.
            cl.articleListeners.remove(listener);
        }
        if (this.loader != null) {
            // Stop is called before destroy, matching the reverse of the onStart done in the
            // constructor.
            this.loader.onStop();
            this.loader.onDestroy();
        }
    }
}
