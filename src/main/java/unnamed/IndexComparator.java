/*
 * Orders elements by descending position in a given list, so sorting with it reverses that list's
 * order.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

final class IndexComparator<T> implements Comparator<T> {
	private final List<T> items;

	IndexComparator(List<T> items) {
		this.items = items;
	}

	@Override
	public final int compare(T a, T b) {
		int offsetA = items.indexOf(a);
		int offsetB = items.indexOf(b);
		// An element missing from the list gets index -1 and so sorts after every listed one.
		return offsetA == offsetB ? 0 : offsetA < offsetB ? 1 : -1;
	}
}
