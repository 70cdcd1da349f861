/*
 * Drives one start page view. It wires the banner controller, pager scroll controller and refresh
 * header taken from a StartPageBundle, and relays page lifecycle calls to them and to an optional
 * FeedLifecycleListener. onVisible and onHidden flip the attached flag read by AttachedCheck,
 * ScrollAttachedCheck and isVisible, and start or stop every registered impression and the feed
 * presenter. refresh starts the header and hands a RefreshResultCallback to the lifecycle
 * listener, or completes at once when there is none. scrollToFeed finds the first feed item among
 * the adapter's items and scrolls to it through the ScrollHelper.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Contains all the sub-controllers that make up the start page view.
 */
public final class StartPageController
        implements RefreshCallback, StartPage {
    /**
     * Shared with RefreshResultCallback, which finishes the refresh on this header.
     */
    final PullToRefreshHeader refreshHeader;
    /**
     * Passed into the RefreshFailure posted when a refresh fails.
     */
    final StartPageActions actions;
    final StartPageRecyclerView recyclerView;

    private final ImpressionTracker observers;
    private final BannerController layoutController;
    private final ScrollHelper scrollHelper;
    private final View rootView;
    private final PagerScrollController feedPresenter;
    private final FeedLifecycleListener lifecycle;

    /**
     * Set by onVisible and cleared by onHidden; read by isVisible and by the check objects built
     * in the constructor.
     */
    boolean attached;
    /**
     * Tracks onResume and onPause; onLayout posts a scroll task only while this is true.
     */
    private boolean resumed;

    /**
     * Creates a new start page controller based on the provided state.
     */
    public StartPageController(final StartPageBundle bundle,
            final FeedLifecycleListener lifecycle, final StartPageActions actions, final int refreshOffset) {
        recyclerView = bundle.recyclerView;
        rootView = bundle.rootView;

        scrollHelper = bundle.scrollHelper;
        refreshHeader = bundle.refreshHeader;
        refreshHeader.setOffset(refreshOffset);
        observers = bundle.impressionTracker;

        // The three helpers let the banner controller later ask whether this controller is
        // attached and whether the list can scroll up, and ask it to scroll to the feed.
        layoutController =
                new BannerController(bundle.bannerContainer, bundle.bannerSettings,
                        bundle.bannerSource,
                        new AttachedCheck(this),
                        new CanScrollUpCheck(this),
                        new ScrollToFeedRunnable(this));

        final KeyedListenerSet listeners = bundle.listeners;
        bundle.delegatingListener.delegate = layoutController;
        // The banner controller is given the current count here, before it is added as a listener.
        // A null source or a count of zero skips the call, and a source holding 5 items gives
        // onPositionChanged(5).
        final int initialPosition =
                listeners.source != null ? listeners.source.getItemCount() : 0;
        if (initialPosition != 0) {
            layoutController.onPositionChanged(initialPosition);
        }
        listeners.addListener(layoutController);
        // The banner controller is cast to two more listener types, so it must implement
        // CardAdapterBase and BannerStateListener or the cast throws.
        recyclerView.addOnScrollListener((CardAdapterBase) layoutController);
        recyclerView.addBannerStateListener((BannerStateListener) layoutController);

        this.feedPresenter = bundle.pagerScrollController;
        recyclerView.addOnScrollListener(feedPresenter);

        // this may be null
        this.lifecycle = lifecycle;
        this.actions = actions;
        refreshHeader.setRefreshCallback(this);

        // The scroll listener's condition then holds only while this controller is attached.
        bundle.scrollListener.condition = new ScrollAttachedCheck(this);
    }

    @Override
    public final void setCallback(final VisibilityCheck callback) {
        // The visibility check is stored on the banner controller, not on this controller.
        layoutController.stateChecker = callback;
    }

    @Override
    public final void onVisible() {
        attached = true;
        final ImpressionTracker observers = this.observers;
        // Tracking is switched on before each impression starts; onHidden undoes both in the same
        // order.
        observers.enabled = true;
        for (final Impressionable impressionable : observers.impressions) {
            impressionable.start();
        }
        feedPresenter.start();
    }

    @Override
    public final void onResume() {
        resumed = true;
        if (lifecycle != null) {
            // Start then resume, the reverse of onPause, which pauses and then stops.
            lifecycle.onStart();
            lifecycle.onResume();
        }
    }

    @Override
    public final void onStop() {
        if (lifecycle != null) {
            lifecycle.onStop();
        }
    }

    @Override
    public final void onHidden() {
        attached = false;
        final ImpressionTracker observers = this.observers;
        observers.enabled = false;
        for (final Impressionable impressionable : observers.impressions) {
            impressionable.stop();
        }
        feedPresenter.stop();
    }

    @Override
    public final void onDetach() {
        if (lifecycle != null) {
            lifecycle.onDestroy();
        }
    }

    @Override
    public final boolean isVisible() {
        return attached;
    }

    @Override
    public final void onPause() {
        resumed = false;
        if (lifecycle != null) {
            lifecycle.onPause();
            lifecycle.onStop();
        }
    }

    @Override
    public final void onLayout() {
        if (resumed) {
            final ScrollHelper scrollHelper = this.scrollHelper;
            // Posting defers the scroll helper task to the content view's message queue, so it
            // runs after the current call returns.
            scrollHelper.contentView.post(new ScrollHelperTask(scrollHelper));
        }
    }

    @Override
    public final void addDecoration(final Panel decoration) {
        scrollHelper.addPanel(decoration);
    }

    @Override
    public final void resetScroll() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public final void removeDecoration(final Panel decoration) {
        scrollHelper.removePanel(decoration);
    }

    @Override
    public final int getScrollOffset() {
        return scrollHelper.getScrollY();
    }

    @Override
    public final void setOffset(final int offset) {
        scrollHelper.offset = offset;
    }

    @Override
    public final void scrollToTop(final Runnable callback) {
        scrollHelper.scrollToPosition(0, 0, callback);
    }

    @Override
    public final void onScrollState(final int newState) {
        // 0 is RecyclerView's idle scroll state. When scrolling stops, every impression is
        // rechecked and the feed presenter restarts; any other state stops the presenter.
        if (newState == 0) {
            // The adapter must be an ItemAdapter. Its tracker may be null, and then only the
            // presenter restarts.
            final ImpressionAdapterTracker tracker = ((ItemAdapter) recyclerView.getAdapter()).tracker;
            if (tracker != null) {
                tracker.refreshAll();
            }
            feedPresenter.start();
        } else {
            feedPresenter.stop();
        }
    }

    @Override
    public final void onPullRefresh() {
        // The event is posted before the refresh begins, and the refresh runs with no result
        // callback.
        EventBus.post(new RefreshEvent());
        refresh(null);
    }

    @Override
    public final void refresh(final ResultCallback<Boolean> callback) {
        // A header that is already refreshing is not started a second time.
        if (!refreshHeader.isRefreshing()) {
            refreshHeader.startRefresh();
        }
        ResultCallback<Boolean> result = new RefreshResultCallback(this, callback);
        // With no lifecycle listener the refresh completes at once as a success: the header
        // finishes and the caller hears true before refresh returns.
        if (lifecycle == null) {
            result.onResult(true);
        } else {
            // Otherwise the lifecycle listener holds the callback and reports the result through
            // it.
            lifecycle.setCallback(result);
        }
    }

    @Override
    public final Parcelable saveState() {
        return recyclerView.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public final void restoreState(final Parcelable savedState) {
        recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
    }

    @Override
    public final View getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final void scrollToFeed(final Runnable callback) {
        // The adapter must be an ItemAdapter; its items are searched from the top through a
        // read-only view.
        final List<ListItem2> listItems = Collections.unmodifiableList(
                ((ItemAdapter) recyclerView.getAdapter()).items.getItems());
        // With no feed item in the list nothing scrolls, and the callback is never run.
        final Pair<Integer, Boolean> target = findTarget(listItems);
        if (target == null) {
            return;
        }

        final int position = target.first;
        // For items [header, SingleItemModel, article] the target is (1, true), so position 1 is
        // scrolled to with no offset; for [header, article] it is (1, false), so the article gets
        // padding above it.
        if (target.second) {
            // Scroll to the item right above the target without an offset
            scrollHelper.scrollToPosition(position, 0, callback);
        } else {
            // Otherwise scroll to the target leaving extra space above it
            final Resources resources = rootView.getContext().getResources();
            // The padding is the refresh displacement plus the card spacing, both in pixels, so 48
            // and 16 leave 64 pixels above the item.
            final int baseOffset =
                    resources.getDimensionPixelSize(R.dimen.feed_refreshview_displace);
            final int desiredPadding =
                    baseOffset + resources.getDimensionPixelSize(R.dimen.card_spacing);
            scrollHelper.scrollToPosition(position, desiredPadding, callback);
        }
    }

    /**
     * Scans in order for the first ArticleGroup, FeedItemBase, ArticleItem or NestedListItem. If a
     * SingleItemModel sits just before it, the result is that item's position with true; otherwise
     * it is the feed item's own position with false. The result is null when nothing matches.
     */
    private static Pair<Integer, Boolean> findTarget(List<ListItem2> listItems) {
        for (int position = 0; position < listItems.size(); position++) {
            final ListItem2 item = listItems.get(position);
            boolean isFeedItem = item instanceof ArticleGroup ||
                    item instanceof FeedItemBase || item instanceof ArticleItem || item
                    instanceof NestedListItem;
            if (isFeedItem) {
                // The position > 0 check keeps the lookup inside the list, so a feed item at 0
                // always gives (0, false).
                if (position > 0 && listItems.get(position - 1) instanceof SingleItemModel) {
                    return Pair.create(position - 1, true);
                } else {
                    return Pair.create(position, false);
                }
            }
        }

        return null;
    }

    @Override
    public final int getFirstVisiblePosition() {
        // Assumes a LinearLayoutManager; the call returns RecyclerView.NO_POSITION (-1) when no
        // item is shown.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public final View getView() {
        return rootView;
    }
}
