/*
 * Waits for the strip to go idle, then 300 ms later smooth-scrolls to the controller's selected
 * position and detaches itself. Any non-idle state after scheduling cancels the pending scroll and
 * detaches the listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolls to specified position after 300ms.
 */
public final class ScrollToSelectedListener extends RecyclerView.OnScrollListener {
    final NewsCategoryController controller;

    private boolean scheduled;
    private Runnable scrollRunnable;

    public ScrollToSelectedListener(NewsCategoryController presenter) {
        controller = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // scheduled is never reset, so later idle states never post a second runnable.
            if (!scheduled) {
                scheduled = true;
                scrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        controller.recyclerView.removeOnScrollListener(ScrollToSelectedListener.this);
                        controller.recyclerView.smoothScrollToPosition(controller.selectedPosition);
                    }
                };
                controller.recyclerView.postDelayed(scrollRunnable, 300);
            }
        } else if (scheduled) {
            // Cancels only a scroll that was scheduled; non-idle states before the first idle are
            // ignored.
            controller.recyclerView.removeCallbacks(scrollRunnable);
            controller.recyclerView.removeOnScrollListener(this);
        }
    }
}
