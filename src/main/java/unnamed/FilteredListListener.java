package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

final class FilteredListListener implements ListChangeListener {
	final FilteredList owner;

	FilteredListListener(FilteredList owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSet(int index, final Object value) {
		// There are four cases: kept (report a set at the same output index), dropped (remove it),
		// newly passing (insert it), or still excluded (do nothing).
		boolean wasIncluded = (boolean) owner.included.get(index);
		int outIndex = owner.countIncludedBefore(index);
		boolean nowIncluded = owner.passesFilter(value);
		if (wasIncluded) {
			if (nowIncluded) {
				owner.notifySet(outIndex, value);
			} else {
				owner.included.set(index, false);
				owner.removeAt(outIndex);
			}
		} else {
			if (nowIncluded) {
				owner.included.set(index, true);
				owner.applyOperation(new InsertCollection(owner.editor, outIndex, Collections.singletonList(value)));
			}
		}
		if (owner.isUpToDate()) {
			owner.included.size();
			owner.source.size();
		}
	}

	@Override
	public final void onItemsRemoved(int index, Collection items) {
		// outIndex starts at index and drops by one for each excluded flag before it, while
		// outCount counts the included flags in the removed range. Example: flags [false, true,
		// true, false] with 2 items removed at 2 give outIndex 1 and outCount 1.
		int outIndex = index;
		int outCount = 0;
		for (int i = 0; i < items.size() + index; ++i) {
			boolean included = (boolean) owner.included.get(i);
			if (i < index) {
				if (!included) {
					outIndex--;
				}
			} else {
				if (included) {
					outCount++;
				}
			}
		}
		// The flags are shrunk the same way the source was, so they stay index-aligned with it.
		owner.included.subList(index, items.size() + index).clear();
		owner.removeRange(outIndex, outCount);
		if (owner.isUpToDate()) {
			owner.included.size();
			owner.source.size();
		}
	}

	@Override
	public final void onChanged(Collection beforeChange, Collection afterChange) {
		owner.refilter();
	}

	@Override
	public final void onItemsAdded(int index, Collection items) {
		FilteredList list = owner;
		ArrayList added = new ArrayList(items.size());
		ArrayList flags = new ArrayList(items.size());
		// Every item gets a flag, but only the passing items go into the output.
		for (Object item : items) {
			if (list.passesFilter(item)) {
				flags.add(true);
				added.add(item);
			} else flags.add(false);
		}
		if (!flags.isEmpty() ) {
			// The passing items are inserted as one contiguous block at the output position of
			// index.
			list.insertAll(list.countIncludedBefore(index), added);
			list.included.addAll(index, flags);
		}
		if (owner.isUpToDate()) {
			owner.included.size();
			owner.source.size();
		}
	}
}
