/*
 * Match listener that re-evaluates which children the view model observes. It then swaps each of
 * the four team and lineup children for the match's current ones, and finally refreshes the
 * model's state.
 */
package unnamed;

final class MatchUpdateObserver implements ItemListener {
    final MatchViewModel target;

    private MatchUpdateObserver(MatchViewModel target) {
        this.target = target;
    }
    /* synthetic */ MatchUpdateObserver(MatchViewModel target, byte marker) {
        this(target);
    }

    @Override
    public final void onItemChanged(ItemObservable item) {
        MatchInfo match = (MatchInfo) item;
        // updateObservers runs before the swaps, so starting or stopping observation acts on the
        // children held until now.
        this.target.updateObservers();
        this.target.replace(this.target.primaryLabel, match.teamA);
        this.target.primaryLabel = match.teamA;
        this.target.replace(this.target.secondaryLabel, match.teamB);
        this.target.secondaryLabel = match.teamB;
        this.target.replace(this.target.primaryValue, match.lineup1);
        this.target.primaryValue = match.lineup1;
        this.target.replace(this.target.secondaryValue, match.lineup2);
        this.target.secondaryValue = match.lineup2;
        this.target.refreshState();
    }
}
