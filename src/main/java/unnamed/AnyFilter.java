package unnamed;

import java.util.List;

/**
 * Filter that matches all input events if any one of the internal
 * filters match the input event.
 *
 */
public final class AnyFilter extends FilterList implements Filter {
    public AnyFilter(List<Filter> filters) {
        super(filters);
    }

    @Override
    public final boolean matches(Event event) {
        // Returns on the first match; an empty list never matches.
        for (Filter filter : this.filters) {
            if (filter.matches(event)) {
                return true;
            }
        }
        return false;
    }
}
