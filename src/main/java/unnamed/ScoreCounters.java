/*
 * Six observable score counters, with value equality over all of them. copyFrom takes another
 * set's values and notifies observers only when something changed.
 */
package unnamed;

public final class ScoreCounters extends ItemObservableBase {
    public int runs;
    public int wickets;
    public int overs;
    public int balls;
    public int fours;

    public int sixes;

    public ScoreCounters(int runs, int wickets,
                         int overs, int balls, int
                                 fours, int sixes) {
        this.runs = runs;
        this.wickets = wickets;
        this.overs = overs;
        this.balls = balls;
        this.fours = fours;
        this.sixes = sixes;
    }

    final void copyFrom(ScoreCounters src) {
        // This is a value comparison, so a source with the same six numbers causes no refreshState
        // call.
        if (equals(src)) {
            return;
        }
        this.runs = src.runs;
        this.wickets = src.wickets;
        this.overs = src.overs;
        this.balls = src.balls;
        this.fours = src.fours;
        this.sixes = src.sixes;
        // Observers are told once, after all six fields hold the new values.
        refreshState();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so only another ScoreCounters can be equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScoreCounters other = (ScoreCounters) o;

        if (runs != other.runs) {
            return false;
        }
        if (wickets != other.wickets) {
            return false;
        }
        if (overs != other.overs) {
            return false;
        }
        if (balls != other.balls) {
            return false;
        }
        if (fours != other.fours) {
            return false;
        }
        if (sixes != other.sixes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the six counters with multiplier 31, in the same order equals checks them; runs 1
        // with the rest 0 gives 31^5 = 28629151.
        int i = runs;
        i = 31 * i + wickets;
        i = 31 * i + overs;
        i = 31 * i + balls;
        i = 31 * i + fours;

        i = 31 * i + sixes;
        return i;
    }
}
