/*
 * EventBus subscriber registered by ArtItemPresenter. On each TimedEvent it sets pendingScroll
 * when a current item exists and the event is long enough or frequent enough. The next onStart
 * then acts on that flag.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class ScrollTrigger {

    final ArtItemPresenter presenter;

    private ScrollTrigger(ArtItemPresenter presenter) {
        this.presenter = presenter;
    }

    ScrollTrigger(ArtItemPresenter presenter, byte unused) {
        this(presenter);
    }

    @Subscribe
    public final void onTimedEvent(TimedEvent event) {
        // Both comparisons are strict: with a lower bound of 5, a duration of exactly 5000 ms does
        // not qualify and 5001 ms does. The same holds for count against the upper bound.
        if (presenter.currentItem != null && (event.durationMillis > TimeUnit.SECONDS.toMillis(presenter.bounds.getLower()) || event.count > presenter.bounds.getUpper())) {
            presenter.pendingScroll = true;
        }
    }

}
