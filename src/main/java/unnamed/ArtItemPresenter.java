/*
 * Tracks one current selectable item and scrolls the RecyclerView to it once its art is available
 * and a timed event has asked for it. attachItem picks the current item, and ArtLoadCallback fills
 * in hasContent if the art is still loading. ScrollTrigger, registered on EventBus between onStart
 * and onStop, sets pendingScroll. The next onStart performs the scroll, and ScrollDoneCallback
 * then activates the item and records it in seenItems. Items recorded in seenItems are never
 * chosen again until reset clears the set. Subclasses decide through isSelectable which items
 * qualify.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public abstract class ArtItemPresenter<Item extends ListItem, Art extends NewsFeedItem> implements AdapterContext, FeedSourceHost {
    public ItemHandler<Item> itemListener;
    /**
     * True once the current item's art is ready, or has loaded with a non-empty result; onStart
     * scrolls only while it is set.
     */
    protected boolean hasContent;
    protected ArtSource<Item, Art> currentItem;
    boolean pendingScroll;
    /**
     * Lower bound is a number of seconds and upper bound is an event count; both are compared by
     * ScrollTrigger.
     */
    final IntBounds bounds;
    /**
     * Items already activated by ScrollDoneCallback; attachItem ignores them.
     */
    final Set<Item> seenItems;
    /**
     * Keeps the subscriber from being registered with EventBus twice.
     */
    private boolean listening;
    private RecyclerView recyclerView;
    private final ScrollTrigger eventSubscriber;

    public ArtItemPresenter(IntBounds bounds) {
        this.bounds = bounds;
        seenItems = new HashSet<Item>();
        eventSubscriber = new ScrollTrigger(this, (byte) 0);
    }

    protected abstract boolean isSelectable(ListItem item);

    @Override
    public final void attachItem(RecyclerView view, ListItem item) {
        // An item becomes current only if it is selectable, a listener is present and that
        // listener does not accept the item.
        if (isSelectable(item) && itemListener != null && !itemListener.accepts(item)) {
            // Relies on isSelectable returning true only for ArtSource instances; any other type
            // throws ClassCastException here.
            currentItem = (ArtSource<Item, Art>) item;
            if (seenItems.contains(currentItem.getItem())) {
                currentItem = null;
                return;
            }
            recyclerView = view;
            // If the art is not ready but still loading, the callback captures this exact source.
            // A later attach that replaces currentItem then makes the stale callback's identity
            // check fail.
            hasContent = currentItem.isReady();
            ArtSource<Item, Art> source = currentItem;
            if (!hasContent && currentItem.isLoading()) {
                currentItem.addListener(new ArtLoadCallback(this, source));
            }

        }
    }

    @Override
    public final void reset(ResultCallback<Boolean> callback) {
        seenItems.clear();
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public final void onStart() {
        // Registration happens once per start; onStop undoes it.
        if (!listening) {
            listening = true;
            EventBus.register(eventSubscriber);
        }

        // All four conditions must hold. Otherwise pendingScroll stays set for a later onStart.
        if (pendingScroll && currentItem != null && recyclerView != null && hasContent) {
            if (recyclerView.getAdapter() instanceof FeedSourceAdapter) {
                int pos = ((FeedSourceAdapter) recyclerView.getAdapter()).indexOf(currentItem.getItem());

                // A position of -1 means the item is no longer in the adapter; no scroll happens,
                // but pendingScroll is still cleared below.
                if (pos != -1) {
                    int offeset = recyclerView != null ? recyclerView.getResources().getDimensionPixelSize(R.dimen.feedback_category_text_width) : 0;
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, offeset);
                    // Activation waits until the scrolled layout is done.
                    Views.runOnLayout(recyclerView, new ScrollDoneCallback(this));
                }
            }

            // Cleared whether or not the scroll happened, so ScrollTrigger must see a new
            // qualifying event to scroll again.
            pendingScroll = false;
        }
    }

    @Override
    public final void onStop() {
        if (listening) {
            listening = false;
            EventBus.unregister(eventSubscriber);
        }
    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onResume() {

    }

    @Override
    public void onDestroy() {
        // Pending ArtLoadCallback and ScrollDoneCallback instances compare against currentItem, so
        // clearing it turns them into no-ops.
        currentItem = null;
    }

}
