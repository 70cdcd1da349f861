package unnamed;

/**
 * One innings number of a scorecard: the first-listed side's innings and the other side's. Either
 * may be null.
 */
public final class InningsScore {
    public final Innings2 first;
    public final Innings2 second;

    InningsScore(Innings2 first, Innings2 second) {
        this.first = first;
        this.second = second;
    }
}
