/*
 * Keeps a filtered view of a source list. The source is bound with a FilteredListListener, and
 * rebuild refilters the whole source through the predicate, replacing this list's contents with
 * the accepted items. The included flags hold one entry per source position, so
 * countIncludedBefore can turn a source index into a position in this view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class FilteredList<SourceItemType, ItemType> extends ObservableItemList<ItemType> {
	final ObservableItemList<SourceItemType> source;
	final ArrayList<Boolean> included = new ArrayList<>();
	private final Predicate<ItemType> filter;
	private final FilteredListListener listener = new FilteredListListener(this);

	FilteredList(ObservableItemList<SourceItemType> source, Predicate<ItemType> filter) {
		this.filter = filter;
		this.source = source;
		bindList(this.source, listener);
		if (isUpToDate()) {
			// the sizes are read but not compared; size() may rebuild the source
			included.size();
			source.size();
		}
	}

	/**
	 * Counts the true flags among the first index entries; for example, flags [true, false, true]
	 * with index 2 give 1. The index must not exceed included.size().
	 */
	final int countIncludedBefore(int index) {
		int count = 0;
		for (int i = 0; i < index; ++i) {
			if (included.get(i)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A ClassCastException thrown during the test, for an item the predicate's type can't take,
	 * counts as rejection.
	 */
	final boolean passesFilter(SourceItemType item) {
		try {
			return filter.test((ItemType) item);
		} catch (ClassCastException ignored) {
		}
		return false;
	}

	final void refilter() {
		// The included flags are rebuilt in step with the source, one per source item, before
		// replaceAll publishes the accepted items.
		ArrayList<SourceItemType> accepted = new ArrayList<>(source.size());
		included.clear();
		for (SourceItemType item : source.getItems()) {
			boolean include = passesFilter(item);
			if (include) {
				accepted.add(item);
			}
			included.add(include);
		}
		replaceAll((Collection) accepted);
		if (isUpToDate()) {
			included.size();
			source.size();
		}
	}

	@Override
	public final void rebuild() {
		refilter();
	}

	@Override
	final boolean acceptsItem(int index, ItemObservable item) {
		return false;
	}
}
