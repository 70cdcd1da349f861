/*
 * Runs the presenter's head, tail and refresh loads through PagedDataSource, with at most one
 * callback per kind in flight; further requests add their ResultCallback to that kind's list. Each
 * list callback trims incoming items to the presenter's loadedCount cap, hands them to the session
 * and retries a rejected batch. On completion it clears its slot and passes its listeners to
 * Presenter.deliverResults. fetchedCount, loadingFromHead and the feed are shared with the
 * presenter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

final class LoadQueue {

    // Wrap async results
    final Presenter presenter;
    /**
     * Pending listeners for each load kind; deliverResults copies and then clears a list when its
     * load finishes.
     */
    final ArrayList<ResultCallback<Boolean>> headListeners;
    final ArrayList<ResultCallback<Boolean>> tailListeners;
    final ArrayList<ResultCallback<Boolean>> refreshListeners;

    /**
     * Non-null while a load of that kind is in flight; finish resets it to null, so the next
     * request starts a fresh load.
     */
    ListCallback tailCallback;
    ListCallback headCallback;
    ListCallback refreshCallback;

    LoadQueue(Presenter feed) {
        this.presenter = feed;
        this.headListeners = new ArrayList<ResultCallback<Boolean>>();
        this.tailListeners = new ArrayList<ResultCallback<Boolean>>();
        this.refreshListeners = new ArrayList<ResultCallback<Boolean>>();
    }

    /**
     * Get latest items and prepend them, retrying at most twice.
     */
    final ListCallback newHeadCallback() {
        return new ListCallback() {
            private int attempts = 0;
            // Captured when the callback is created and passed to deliverResults as delayRefresh,
            // so a head load into an empty session does not trigger reset.
            private final boolean hadItems = presenter.session.size() > 0;

            private void finish(boolean success) {
                headCallback = null;
                presenter.deliverResults(headListeners, success, this.hadItems);
            }

            @Override
            public final void onFailed() {
                // A failure goes through onLoaded(null), which adds no items and finishes with
                // false.
                onLoaded(null);
            }

            @Override
            public final void onLoaded(List list) {
                boolean paused = false;
                if (list != null && !list.isEmpty()) {
                    List<Object> reduced = list;
                    // Saved so that a batch the session rejects does not count toward the cap.
                    int counted = presenter.fetchedCount;
                    // A loadedCount of 0 means no cap. Example: cap 10, fetched 7, five new items
                    // gives remaining 3, so only the first three are kept and fetchedCount becomes
                    // 10; with two new items fetchedCount becomes 9.
                    if (presenter.loadedCount > 0) {
                        if (presenter.fetchedCount < presenter.loadedCount) {
                            int remaining = presenter.loadedCount - presenter.fetchedCount;
                            if (list.size() > remaining) {
                                presenter.fetchedCount = presenter.loadedCount;
                                reduced = list.subList(0, remaining);
                            } else {
                                presenter.fetchedCount += list.size();
                            }
                        } else {
                            // The cap is already reached, so nothing is added, but the load still
                            // finishes as a success.
                            reduced = Collections.emptyList();
                        }
                    }

                    if (reduced.size() > 0 && !presenter.session.prependItems(reduced)) {
                        presenter.fetchedCount = counted;
                        // attempts goes 0, 1, 2 across rejections: the first two rejections retry
                        // and the third finishes with false.
                        if (this.attempts++ >= 2) {
                            finish(false);
                            return;
                        }
                        // The retry reuses this callback, keeping its attempt count and hadItems.
                        presenter.feed.loadHead(this);
                        return;
                    }
                }
                // Success means a list arrived, even when it was empty or trimmed to nothing.
                finish(paused || list != null);
            }
        };
    }

    /**
     * Joins an in-flight head load instead of starting another. A given callback is told the
     * result when that load finishes.
     */
    final void requestHead(ResultCallback<Boolean> callback) {
        if (headCallback == null) {
            headCallback = newHeadCallback();
            if (null != callback) {
                headListeners.add(callback);
            }
            presenter.feed.loadHead(headCallback);
        } else if (null != callback) {
            headListeners.add(callback);
        }
    }

    final ListCallback newTailCallback() {
        return new ListCallback() {

            private int attempts = 0;

            private void finish(boolean success) {
                tailCallback = null;
                // Tail loads always pass delayRefresh true, so deliverResults may reset the
                // presenter after each one.
                presenter.deliverResults(tailListeners, success, true);
                if (null != presenter.listener && success) {
                    presenter.listener.showBanner();
                }
                // Iterates over a copy, so listeners may add or remove themselves during the call.
                for (FeedVisibilityListener l : new HashSet<FeedVisibilityListener>(presenter.feedListeners)) {
                    l.onVisibilityChanged(success);
                }

                // loadingFromHead is set in onStart. The first tail finish after that sets the
                // session's paused flag and clears loadingFromHead; later finishes set muted only
                // when refresh is supported.
                if (presenter.loadingFromHead) {
                    presenter.loadingFromHead = false;
                    presenter.session.setPaused(success);
                } else if (presenter.supportsRefresh) {
                    presenter.session.setMuted(success);
                }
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
                    int counted = presenter.fetchedCount;
                    if (presenter.loadedCount > 0) {
                        if (presenter.fetchedCount < presenter.loadedCount) {
                            int remaining = presenter.loadedCount - presenter.fetchedCount;
                            if (list.size() > remaining) {
                                presenter.fetchedCount = presenter.loadedCount;
                                reduced = list.subList(0, remaining);
                            } else {
                                presenter.fetchedCount += list.size();
                            }
                        } else {
                            reduced = Collections.emptyList();
                        }
                    }

                    // A false result from appendItems takes the same retry path as the head
                    // callback.
                    if (reduced.size() > 0 && !presenter.session.appendItems(reduced)) {
                        presenter.fetchedCount = counted;
                        if (this.attempts++ >= 2) {
                            finish(false);
                            return;
                        }
                        presenter.feed.loadTail(this);
                        return;
                    }
                }
                finish(paused || list != null);
            }
        };
    }

    /**
     * Starts or joins a refresh load through loadRefresh, tracked in refreshCallback rather than
     * the tail slot.
     */
    final void requestTail(ResultCallback<Boolean> callback) {
        if (this.refreshCallback == null) {
            this.refreshCallback = this.newRefreshCallback();
            if (callback != null) {
                this.refreshListeners.add(callback);
            }
            this.presenter.feed.loadRefresh(this.refreshCallback);
        } else if (callback != null) {
            this.refreshListeners.add(callback);
        }
    }

    final ListCallback newRefreshCallback() {
        return new TailRefreshCallback(this);
    }

    /**
     * Starts a tail load with no listener, only if none is pending; refreshIfStale uses this when
     * a write is not required.
     */
    final void subscribeTail() {
        if (null == this.tailCallback) {
            this.tailCallback = this.newTailCallback();
            presenter.feed.loadTail(this.tailCallback);
        }
    }
}
