/*
 * Reacts to changes of a binder's observed match. When the status differs from the last one seen,
 * it drops all four child subscriptions and lets refreshViews observe the set for the new status;
 * every change then refreshes the binder's state.
 */
package unnamed;

final class MatchChangeObserver implements ItemListener<ItemObservable> {
    final MatchStatsBinder binder;
    private MatchStatus lastState;

    MatchChangeObserver(MatchStatsBinder binder, MatchStatus lastState) {
        this.binder = binder;
        this.lastState = lastState;
    }

    @Override
    public final void onItemChanged(ItemObservable changeEvent) {
        if (binder.match.status != lastState) {
            lastState = binder.match.status;
            binder.unobserveChild(binder.match.highlights.ballList);
            binder.unobserveChild(binder.match.highlights);
            binder.unobserveChild(binder.match.source);
            binder.unobserveChild(binder.match.commentary);
            binder.refreshViews();
        }

        binder.refreshState();
    }
}
