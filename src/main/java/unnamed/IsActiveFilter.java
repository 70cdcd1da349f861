/*
 * Predicate that keeps match view models whose match is active; an item of any other type fails
 * the cast.
 */
package unnamed;

public final class IsActiveFilter implements Predicate {
    private IsActiveFilter() {
    }

    public IsActiveFilter(final byte ignored) {
        this();
    }

    @Override
    public final boolean test(final Object item) {
        return ((MatchViewModel) item).item.isActive();
    }
}
