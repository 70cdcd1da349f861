/*
 * Keeps a sorted copy of a source list. Any source change triggers resort, which copies the source
 * items, sorts the copy with the comparator and replaces this list's contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortedList<ItemType> extends ObservableItemList<ItemType> {
	private final ObservableItemList<ItemType> source;
	private final Comparator<ItemType> comparator;

	SortedList(ObservableItemList<ItemType> source, Comparator<ItemType> comparator) {
		this.source = source;
		this.comparator = comparator;
		bindList(this.source, new SortRefreshListener(this));
	}

	@Override
	public final void rebuild() {
		resort();
	}

	@Override
	final boolean acceptsItem(int index, ItemObservable item) {
		return source.getItem(index) != item;
	}

	final void resort() {
		List<ItemType> source = this.source.getItems();
		ArrayList output = new ArrayList(source);
		Collections.sort(output, comparator);
		replaceAll(output);
	}
}
