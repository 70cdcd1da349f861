/*
 * Event-bus subscriber that drops the presenter's pending item when an item event names that same
 * item with the IGNORE reaction, which also marks it as not visible.
 */
package unnamed;

final class FollowEventHandler {
    final PublisherCarouselPresenter controller;

    private FollowEventHandler(PublisherCarouselPresenter publisherCarouselPresenter) {
        this.controller = publisherCarouselPresenter;
    }

    /**
     * The byte argument only selects this constructor and is never read.
     */
    FollowEventHandler(PublisherCarouselPresenter publisherCarouselPresenter, byte b) {
        this(publisherCarouselPresenter);
    }

    @OnEvent
    public final void onFollowEvent(ItemEvent followEvent) {
        // Matching goes through equals on the pending item's getItem(), and only the IGNORE
        // reaction clears state.
        if (this.controller.pendingItem != null && this.controller.pendingItem.getItem().equals(followEvent.item) && followEvent.item.emotion == ReactionType.IGNORE) {
            this.controller.pendingItem = null;
            this.controller.itemVisible = false;
        }
    }
}
