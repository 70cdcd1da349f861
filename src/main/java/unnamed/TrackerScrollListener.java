package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Every scroll refreshes the tracker's registered holders. It is added only while at least one
 * holder is registered.
 */
final class TrackerScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerVisibilityTracker tracker;

    TrackerScrollListener(RecyclerVisibilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.tracker.refresh();
    }
}
