/*
 * Forwards event-bus events to the owning BinaryOspManager. A session-counter event marks the
 * manager active and clears its stored keys. Loaded cards set their item counters to state 1, and
 * a selected card sets its counter to 0. A node open task records a start timestamp on that node's
 * timer, and a close task stops the timer.
 */
package unnamed;

import java.util.Iterator;

final class ServiceEventListener {
    final BinaryOspManager owner;

    private ServiceEventListener(BinaryOspManager session) {
        this.owner = session;
    }

    ServiceEventListener(BinaryOspManager session, byte b) {
        this(session);
    }
    @Subscribe
    public final void onResetEvent(SessionCounterEvent event) {
        this.owner.markActive();
        BinaryOspManager.clearStoredKeys();
    }
    @Subscribe
    public final void onItemsLoaded(CardListEvent event) {
        Iterator iterator = event.cards.iterator();

        while(iterator.hasNext()) {
            ContentHubItem item = (ContentHubItem) iterator.next();
            this.owner.getItemCounter(item).setState(1);
        }

    }
    @Subscribe
    public final void onItemRemoved(ContentHubSelectedEvent event) {
        this.owner.getItemCounter(event.card).setState(0);
    }
    @Subscribe
    public final void onCallStarted(NodeOpenTask event) {
        this.owner.getNodeTimer(event.node).getStarts().add(System.currentTimeMillis());
    }
    @Subscribe
    public final void onCallEnded(NodeCloseTask event) {
        this.owner.getNodeTimer(event.node).stop();
    }
}
