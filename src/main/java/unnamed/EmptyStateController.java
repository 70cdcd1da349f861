package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Shows emptyView while the list's adapter holds no items; the owner registers dataObserver. */
public final class EmptyStateController {
    public final RecyclerView recyclerView;
    public final DataObserver dataObserver = new DataObserver();
    public boolean observing;
    final View emptyView;
    final DownloadsEmptyStateListener listener;

    public EmptyStateController(RecyclerView recyclerView, View emptyView, DownloadsEmptyStateListener listener) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.listener = listener;
    }

    public final class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }

        public void updateEmptyState() {
            emptyView.setVisibility(listener.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
