/*
 * Watches feed items as they bind and remembers a NewsItemModel that the FeedController doesn't
 * hold as content as the pending item, together with whether it has anything to show (tags, or
 * children loaded later). ScrollEventHandler sets scrollPending from timing events. On the next
 * onStart, if the pending item is still visible and found in the RecyclerView's adapter, the list
 * scrolls to it. After layout, a group header built by the controller is inserted right after it.
 * pendingItems records items already handled so they are skipped until setCallback clears it. The
 * visibility handler stays registered from construction to onDestroy, the scroll handler only
 * between onStart and onStop.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PublisherCarouselPresenter implements ItemBindListener, FeedLifecycleListener {
    /**
     * May be null; every use below checks it first.
     */
    FeedController adapter;
    /**
     * Whether the pending item has content to show; a scroll in onStart happens only while this is
     * true.
     */
    boolean itemVisible;
    /**
     * Cleared by FollowEventHandler, by a completed insertion, or by a bind of an already handled
     * item.
     */
    NewsItemModel pendingItem;
    /**
     * Items whose layout pass has run; they are skipped by later binds and insertions until
     * setCallback clears the set.
     */
    final Set<NewsItemModel> pendingItems = new HashSet<>();
    private RecyclerView recyclerView;
    /**
     * Keeps repeated onStart calls from registering the scroll handler twice.
     */
    private boolean registered;
    /**
     * Set by ScrollEventHandler and consumed by the next onStart that finds all its conditions
     * met.
     */
    boolean scrollPending;
    final AccountSession settings = AccountSession.getInstance();
    private final ScrollEventHandler scrollHandler = new ScrollEventHandler(this, (byte) 0);
    private final FollowEventHandler visibilityHandler = new FollowEventHandler(this, (byte) 0);

    public PublisherCarouselPresenter() {
        // Registered here and unregistered only in onDestroy, so IGNORE events are seen even while
        // stopped.
        EventBus.register(this.visibilityHandler);
    }

    @Override
    public final void onItemBind(RecyclerView recyclerView2, ListItem2 listItem2) {
        // Only news items that are not already controller content become candidates, and nothing
        // happens without a controller.
        if ((listItem2 instanceof NewsItemModel) && this.adapter != null && !this.adapter.containsContentItem(listItem2)) {
            this.pendingItem = (NewsItemModel) listItem2;
            // An item already handled is not taken up again, and the pending slot is emptied so
            // onStart won't scroll to it.
            if (this.pendingItems.contains(listItem2)) {
                this.pendingItem = null;
                return;
            }
            // Kept for onStart, which scrolls this view later.
            this.recyclerView = recyclerView2;
            this.itemVisible = this.pendingItem.hasTags();
            final NewsItemModel newsItemModel = this.pendingItem;
            // The load listener is added only when there are no tags and a refresh is pending;
            // otherwise itemVisible keeps the hasTags result.
            if (!this.itemVisible && newsItemModel.isRefreshPending()) {
                newsItemModel.addListener(new FeedItemsListener() {
                    @Override
                    public final void onItemsFailed() {
                        // Identity check: a late failure for an item that a newer bind replaced
                        // leaves the current state alone.
                        if (PublisherCarouselPresenter.this.pendingItem == newsItemModel) {
                            PublisherCarouselPresenter.this.itemVisible = false;
                        }
                        // The listener removes itself, so each registration reacts to at most one
                        // outcome.
                        newsItemModel.removeListener(this);
                    }

                    @Override
                    public final void onItemsLoaded(List<CityItem> list) {
                        // As with failure, only a load for the item that is still pending may
                        // change visibility: an empty list means hidden, any children mean
                        // visible.
                        if (PublisherCarouselPresenter.this.pendingItem == newsItemModel) {
                            boolean isEmpty = list.isEmpty();
                            PublisherCarouselPresenter.this.itemVisible = !isEmpty;
                            if (PublisherCarouselPresenter.this.adapter != null) {
                                FeedController feedController = PublisherCarouselPresenter.this.adapter;
                                List<CityItem> children = newsItemModel.item.getChildren();
                                List<ListItem2> cardItems = children == null ? null : feedController.toCardItems(children);
                                if (cardItems != null) {
                                    // At most the first two cards get an image request, for
                                    // example 5 children give 2 requests and 1 child gives 1.
                                    int min = Math.min(cardItems.size(), 2);
                                    for (int i = 0; i < min; i++) {
                                        ListItem2 listItem2 = cardItems.get(i);
                                        if (listItem2 instanceof NewsItemModel) {
                                            String imageUrl = ((NewsItemModel) listItem2).getImageUrl(ListWrapperAdapter.getPeekWidth(), ListWrapperAdapter.getPeekHeight());
                                            if (imageUrl != null) {
                                                // The request uses the peek size and an empty
                                                // callback, so nothing here uses the returned
                                                // bitmap.
                                                ImageLoader.loadWithFlags(AppContext.getContext(), imageUrl, ListWrapperAdapter.getPeekWidth(), ListWrapperAdapter.getPeekHeight(), 512, 0, new BitmapCallback() {
                                                    @Override
                                                    public final void onBitmapReady(Bitmap bitmap, boolean z) {
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Removal happens whether or not the item was still pending.
                        newsItemModel.removeListener(this);
                    }
                });
            }
        }
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> resultCallback7) {
        // Forgetting handled items lets them be picked up again by later binds; the callback is
        // then told true.
        this.pendingItems.clear();
        if (resultCallback7 != null) {
            resultCallback7.onResult(Boolean.valueOf(true));
        }
    }

    @Override
    public final void onStart() {
        if (!this.registered) {
            this.registered = true;
            EventBus.register(this.scrollHandler);
        }
        // A scroll needs a timing trigger, a pending item, a stored list and visible content.
        if (this.scrollPending && this.pendingItem != null && this.recyclerView != null && this.itemVisible) {
            // Only an ItemAdapter can report the item's position; with any other adapter nothing
            // scrolls, yet scrollPending is still reset below.
            if (this.recyclerView.getAdapter() instanceof ItemAdapter) {
                int indexOfItem = ((ItemAdapter) this.recyclerView.getAdapter()).indexOfItem(this.pendingItem);
                // The item is placed feedBannerHeightMax pixels from the top edge of the list.
                if (indexOfItem != -1) {
                    ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(indexOfItem, this.recyclerView.getResources().getDimensionPixelSize(R.dimen.feedBannerHeightMax));
                    // Captured now because pendingItem may be replaced or cleared before the
                    // layout pass.
                    final NewsItemModel targetItem = this.pendingItem;
                    ViewUtils2.addLayoutListener(this.recyclerView, new LayoutCallback() {
                        @Override
                        public final void onLayoutReady() {
                            // An item already handled is not given a second header.
                            if (!PublisherCarouselPresenter.this.pendingItems.contains(targetItem)) {
                                if (PublisherCarouselPresenter.this.adapter != null) {
                                    FeedController feedController = PublisherCarouselPresenter.this.adapter;
                                    NewsItemModel newsItemModel = targetItem;
                                    if (newsItemModel instanceof NewsItemModel) {
                                        // The header goes right after the target: a target at
                                        // index 3 puts it at 4; if the target is not in items,
                                        // indexOf gives -1 and the header goes to 0.
                                        int indexOf = feedController.items.indexOf(newsItemModel) + 1;
                                        SectionHeaderItem groupItem = feedController.createGroup(newsItemModel);
                                        if (groupItem != null) {
                                            // Keeps moreIndex on the same entry after the shift,
                                            // for example moreIndex 5 with an insert at 4 becomes
                                            // 6.
                                            if (indexOf <= feedController.moreIndex) {
                                                feedController.moreIndex++;
                                            }
                                            feedController.items.add(indexOf, groupItem);
                                            feedController.contentItems.add(newsItemModel);
                                            // The updater hears of the insertion after items
                                            // changed, with the same index and item.
                                            feedController.listUpdater.onItemsInserted(indexOf, Collections.<ListItem2>singletonList(groupItem));
                                        }
                                    }
                                    // Recorded even when createGroup returns null, so the item is
                                    // not retried until setCallback clears the set.
                                    PublisherCarouselPresenter.this.pendingItems.add(targetItem);
                                }
                                // Pending state is cleared only if no newer item took its place
                                // during layout.
                                if (PublisherCarouselPresenter.this.pendingItem == targetItem) {
                                    PublisherCarouselPresenter.this.pendingItem = null;
                                    PublisherCarouselPresenter.this.itemVisible = false;
                                }
                            }
                        }
                    });
                }
            }
            // Reset whenever the four conditions held, even if the adapter type or index check
            // stopped the scroll.
            this.scrollPending = false;
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
        // Pairs with onStart's registration, guarded by the same flag.
        if (this.registered) {
            this.registered = false;
            EventBus.unregister(this.scrollHandler);
        }
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(this.visibilityHandler);
    }
}
