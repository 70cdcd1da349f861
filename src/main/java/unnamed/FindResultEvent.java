package unnamed;

/**
 * Result of a find in page: the 1-based active match (0 without matches) and the number of
 * matches. It is the pair (count, active) that FindInPageListener reads.
 */
public final class FindResultEvent extends FindResult {

    public FindResultEvent(int activeMatch, int matchCount) {
        super(matchCount, activeMatch);
    }
}
