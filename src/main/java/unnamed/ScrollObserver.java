/*
 * Scroll listener that makes its tracker re-evaluate every held holder after each scroll.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class ScrollObserver extends CardAdapterBase {
    final ImpressionAdapterTracker tracker;

    private ScrollObserver(ImpressionAdapterTracker tracker) {
        this.tracker = tracker;
    }
    ScrollObserver(ImpressionAdapterTracker tracker, byte b) {
        this(tracker);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The superclass handling runs before the refresh.
        super.onScrolled(recyclerView, dx, dy);
        this.tracker.refreshAll();
    }
}
