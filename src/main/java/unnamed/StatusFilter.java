/*
 * Predicate that keeps match view models whose match status is the given one, compared by enum
 * identity; an item of any other type fails the cast.
 */
package unnamed;

public final class StatusFilter implements Predicate {
    private final MatchStatus status;

    private StatusFilter(final MatchStatus status) {
        this.status = status;
    }

    public StatusFilter(final MatchStatus status, final byte ignored) {
        this(status);
    }

    @Override
    public final boolean test(final Object item) {
        return ((MatchViewModel) item).item.status == this.status;
    }
}
