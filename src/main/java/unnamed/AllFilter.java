package unnamed;

import java.util.List;

/**
 * Filter that matches all input events if all of the internal
 * filters match the input event.
 *
 */
public final class AllFilter extends FilterList implements Filter {
    public AllFilter(List<Filter> filters) {
        super(filters);
    }

    @Override
    public final boolean matches(Event event) {
        // With an empty list hasFilters stays false, so no filters means no match, unlike a plain
        // logical AND.
        boolean hasFilters =  false;
        for (Filter filter : this.filters) {
            if (!filter.matches(event)) {
                return false;
            } else {
                hasFilters = true;
            }
        }
        return hasFilters;
    }
}
