package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Refresh items from feed
 */
final class TailRefreshCallback implements ListCallback {

    final LoadQueue queue;
    private int attempts;

    TailRefreshCallback(LoadQueue queue) {
        this.queue = queue;
        attempts = 0;
    }

    @Override
    public final void onFailed() {
        onLoaded(null);
    }

    @Override
    public final void onLoaded(List list) {
        boolean paused = false;
        if (list != null && !list.isEmpty()) {
            List<Object> reduced = list;
            int counted = queue.presenter.fetchedCount;
            if (queue.presenter.loadedCount > 0) {
                if (queue.presenter.fetchedCount < queue.presenter.loadedCount) {
                    int remaining = queue.presenter.loadedCount - queue.presenter.fetchedCount;
                    if (list.size() > remaining) {
                        queue.presenter.fetchedCount = queue.presenter.loadedCount;
                        reduced = list.subList(0, remaining);
                    } else {
                        queue.presenter.fetchedCount += list.size();
                    }
                } else {
                    reduced = Collections.emptyList();
                }
            }

            // A rejected append retries through a head load rather than reloading the refresh. The
            // third rejection fails.
            if (reduced.size() > 0 && !queue.presenter.session.appendItems(reduced)) {
                queue.presenter.fetchedCount = counted;
                // Retry through a head request on the main thread
                if (this.attempts++ >= 2) {
                    finish(false);
                    return;
                }
                MainThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        queue.requestHead(new ResultCallback<Boolean>() {
                            @Override
                            public final void onResult(Boolean ok) {
                                // The head load's result becomes the result of this refresh.
                                finish(ok);
                            }
                        });
                    }
                });
                return;
            }
        }
        // A null list fails. An empty list, or one dropped by the cap, succeeds.
        finish(paused || list != null);
    }

    final void finish(boolean success) {
        // refreshing stays true only after success, and while it is set scheduleLoad does nothing
        // until requestRefresh clears it.
        queue.presenter.refreshing = success;
        // Cleared before delivery so a listener may start another refresh.
        queue.refreshCallback = null;
        queue.presenter.deliverResults(queue.refreshListeners, success, true);
        for (FeedVisibilityListener l : new HashSet<FeedVisibilityListener>(queue.presenter.feedListeners)) {
            l.onVisibilityChanged(success);
        }

        if (queue.presenter.loadingFromHead) {
            queue.presenter.loadingFromHead = false;
            queue.presenter.session.setPaused(success);
        } else if (queue.presenter.supportsRefresh) {
            queue.presenter.session.setMuted(success);
        }
    }
}
