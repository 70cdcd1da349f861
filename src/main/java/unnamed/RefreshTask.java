/*
 * Delayed task that checks staleness on a weakly held presenter, so a pending post does not keep
 * the presenter alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class RefreshTask implements Runnable {

    private final WeakReference<Presenter> presenterRef;

    RefreshTask(WeakReference<Presenter> presenterRef) {
        this.presenterRef = presenterRef;
    }

    @Override
    public final void run() {
        Presenter presenter = this.presenterRef.get();
        if (null != presenter) {
            // Cleared first, so refreshIfStale is able to post again.
            presenter.delayScheduled = false;
            presenter.refreshIfStale(false);
        }
    }
}
