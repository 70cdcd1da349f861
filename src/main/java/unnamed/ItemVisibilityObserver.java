package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of a start page list: a drag that starts while the condition holds (the page is
 * shown) posts StartPageScrolledEvent for the statistics.
 */
public final class ItemVisibilityObserver extends RecyclerView.OnScrollListener {
    public Condition condition;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && this.condition != null && this.condition.check()) {
            EventBus.post(new StartPageScrolledEvent());
        }
    }
}
