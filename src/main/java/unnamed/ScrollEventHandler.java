/*
 * Event-bus subscriber, registered by the presenter between onStart and onStop, that sets the
 * presenter's scrollPending when a TabTimingEvent passes a duration or progress threshold.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class ScrollEventHandler {
    final PublisherCarouselPresenter controller;

    private ScrollEventHandler(PublisherCarouselPresenter publisherCarouselPresenter) {
        this.controller = publisherCarouselPresenter;
    }

    /**
     * The byte argument only selects this constructor and is never read.
     */
    ScrollEventHandler(PublisherCarouselPresenter publisherCarouselPresenter, byte b) {
        this(publisherCarouselPresenter);
    }

    @OnEvent
    public final void onScroll(TabTimingEvent tabTimingEvent) {
        // The duration test applies only while an item is pending; otherwise only progress counts.
        if (this.controller.pendingItem != null) {
            long j = tabTimingEvent.duration;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            PublisherCarouselPresenter publisherCarouselPresenter = this.controller;
            AccountSession accountSession = publisherCarouselPresenter.settings;
            // The threshold is the account's durationThreshold in seconds, else 30: 30 gives 30000
            // ms, so a 31000 ms duration sets the flag and returns.
            if (j > timeUnit.toMillis((accountSession.account == null || accountSession.account.durationThreshold == null) ? 30 : accountSession.account.durationThreshold.intValue())) {
                publisherCarouselPresenter.scrollPending = true;
                return;
            }
        }
        // Reached when no item is pending or the duration was too short.
        float f = tabTimingEvent.progress;
        PublisherCarouselPresenter publisherCarouselPresenter2 = this.controller;
        AccountSession accountSession2 = publisherCarouselPresenter2.settings;
        // The account's percentThreshold is used, else 50; a progress of 60 exceeds 50 and sets
        // the flag.
        float intValue = (float) ((accountSession2.account == null || accountSession2.account.percentThreshold == null) ? 50 : accountSession2.account.percentThreshold.intValue());
        if (f > intValue) {
            publisherCarouselPresenter2.scrollPending = true;
        }
    }
}
