/*
 * An event-bus subscriber that turns session, connectivity, card and request events into updates
 * on the owner's statistics.
 */
package unnamed;

import java.util.Iterator;

final class StatsEventListener {
    @Subscribe
    public final void onSessionEvent(SessionEvent event) {
        // The last-active time is updated before the report is made.
        this.owner.touchLastActive();
        OspStatsProvider.reportStats();
    }

    @Subscribe
    public final void onConnectivityEvent(ProbeCompletedEvent event) {
        // Connected probes record 99 and failed ones record 98.
        this.owner.getCounters().record(event.connected ? 99 : 98);
    }

    @Subscribe
    public final void onBatchEvent(CardListUpdate event) {
        Iterator<NewsItem> cards = event.cards.iterator();

        while (cards.hasNext()) {
            NewsItem card = cards.next();
            // Every card in the batch is tracked with 1, while a single click tracks its card with
            // 0.
            OspStatsProvider.itemStatsFor(this.owner, card).track(1);
        }

    }

    @Subscribe
    public final void onSingleEvent(CardClickEvent event) {
        OspStatsProvider.itemStatsFor(this.owner, event.card).track(0);
    }

    @Subscribe
    public final void onRequestStarted(RequestStartedEvent event) {
        // A start adds the current wall-clock time in milliseconds to the key's start times; the
        // finish handler ends the same key's stats.
        OspStatsProvider.statsForRequest(this.owner, event.key).getStartTimes().add(System.currentTimeMillis());
    }

    @Subscribe
    public final void onRequestFinished(RequestFinishedEvent event) {
        OspStatsProvider.statsForRequest(this.owner, event.key).finish();
    }

    /** Creates an instance of StatsEventListener. */
    private StatsEventListener(OspStatsProvider owner) {
        this.owner = owner;
    }

    final OspStatsProvider owner;

    StatsEventListener(OspStatsProvider owner, byte unused) {
        this(owner);
    }
}
