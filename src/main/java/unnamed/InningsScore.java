package unnamed;

/**
 * One innings number of a scorecard: the first-listed side's innings and the other side's. Either
 * may be null.
 */
public final class InningsScore {
    public final InningsData first;
    public final InningsData second;

    InningsScore(InningsData first, InningsData second) {
        this.first = first;
        this.second = second;
    }
}
