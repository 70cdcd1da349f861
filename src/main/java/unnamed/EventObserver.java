/*
 * Recomputes ContentFeedController's banner state on every event from its statistics source and
 * ignores the event's content; it is registered only while the controller is resumed.
 */
package unnamed;

final class EventObserver implements ItemListener<ItemObservable> {
    final ContentFeedController owner;

    EventObserver(ContentFeedController owner, byte b) {
        this(owner);
    }

    private EventObserver(ContentFeedController owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(ItemObservable event) {
        this.owner.notifyStateChanged();
    }
}
