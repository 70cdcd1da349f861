/*
 * Tracks the last bound news item and releases it when another news item is bound, on setCallback,
 * and on onStart. Releasing removes the item from the feed only when isVisible is set. The
 * event-bus observer registered in the constructor is unregistered only in onDestroy.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class NewsItemVisibilityTracker implements ItemBindListener, FeedLifecycleListener {
    private final ArticleReactionListener lifecycleObserver = new ArticleReactionListener(this, (byte) 0);
    NewsItemModel currentItem;
    boolean isVisible;

    public NewsItemVisibilityTracker() {
        EventBus.register(lifecycleObserver);
    }

    private void releaseCurrentItem() {
        // When isVisible is false, the item is only forgotten, not removed.
        if (currentItem != null && isVisible) {
            currentItem.notifyRemoved();
            currentItem.dataManager.removeFromFeed(currentItem.getItem());
        }
        currentItem = null;
        isVisible = false;
    }

    @Override
    public final void onItemBind(RecyclerView recyclerView, ListItem2 item) {
        // Binding other item types leaves the tracked item in place.
        if (item instanceof NewsItemModel) {
            releaseCurrentItem();
            currentItem = (NewsItemModel) item;
        }
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> callback) {
        releaseCurrentItem();
        // Reports true after releasing; a null callback is allowed.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public final void onStart() {
        releaseCurrentItem();
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(lifecycleObserver);
    }
}
