package unnamed;

import java.util.List;

/**
 * An indexed item whose text holds every word of the query, with where each one starts and ends.
 */
final class IndexMatch {
    final Object item;
    final List<int[]> fragments;

    IndexMatch(Object item, List<int[]> fragments) {
        this.item = item;
        this.fragments = fragments;
    }
}
