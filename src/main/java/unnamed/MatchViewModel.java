/*
 * View model for one match. It binds to the match at construction and caches its two teams and two
 * lineups. Those four children and the ball history are observed only while the match is not
 * NOT_STARTED and the model is visible, which startObserving and stopObserving toggle. The cached
 * children are kept so MatchUpdateObserver can replace them when the match changes.
 */
package unnamed;

import java.util.Arrays;

public class MatchViewModel extends ItemObservableBase {
    public MatchInfo item;
    SquadData primaryValue;
    TeamData primaryLabel;
    private boolean observing;
    private boolean visible;
    SquadData secondaryValue;
    TeamData secondaryLabel;

    public MatchViewModel(MatchInfo item) {
        this.item = item;
        this.primaryLabel = this.item.teamA;
        this.secondaryLabel = this.item.teamB;
        this.primaryValue = this.item.lineup1;
        this.secondaryValue = this.item.lineup2;
        // Every change to the match reaches MatchUpdateObserver, which refreshes the cached
        // children.
        this.bind(this.item, new MatchUpdateObserver(this, (byte) 0));
    }

    public final String getTitle() {
        return this.item.teamA.shortName;
    }

    public final String getSubtitle() {
        return this.item.teamB.shortName;
    }

    public final String getDetail() {
        String date = this.item.date;// return a match date/time
        Long startTime = this.item.startTime;
        if (date == null) {
            // There is no fallback date while the match is STARTED or has no start time. Otherwise
            // the start time is formatted.
            if (this.item.status == MatchStatus.STARTED || startTime == null) {
                date = null;
            } else {
                date = DateFormatter.format(startTime.longValue());
            }
        }
        return date;
    }

    final void updateObservers() {
        // The observing flag makes this idempotent: children are observed once on entering the
        // state and unbound once on leaving it.
        if (item.status != MatchStatus.NOT_STARTED && this.visible) {
            if (!this.observing) {
                this.observing = true;
                for (ItemObservable child: Arrays.asList(this.primaryLabel, this.secondaryLabel, this.primaryValue, this.secondaryValue, this.item.ballHistory)) {
                    this.observeChild(child);
                }
            }
        } else if (this.observing) {
            this.observing = false;
            for (ItemObservable child2: Arrays.asList(this.primaryLabel, this.secondaryLabel, this.primaryValue, this.secondaryValue, this.item.ballHistory)) {
                this.unbind(child2);
            }
        }
    }

    public final void startObserving() {
        // The visible flag turns repeated calls into no-ops, so updateObservers runs only when
        // visibility actually changes.
        if (!this.visible) {
            this.visible = true;
            this.updateObservers();
        }
    }

    public final void stopObserving() {
        if (this.visible) {
            this.visible = false;
            this.updateObservers();
        }
    }
}
