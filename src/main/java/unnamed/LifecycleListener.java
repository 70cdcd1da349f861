/*
 * EventBus subscriber that overwrites the stale interval shared by every presenter, then resets
 * its own presenter so the delay is computed again.
 */
package unnamed;

final class LifecycleListener {

    final Presenter presenter;

    LifecycleListener(Presenter feed) {
        this.presenter = feed;
    }

    @Subscribe
    public final void onIntervalChanged(IntervalEvent event) {
        Presenter.staleIntervalMs = event.intervalMs;
        this.presenter.reset();
    }
}
