/*
 * Forwards changes from one source list into a CompositeAdapter's combined list, shifting each
 * index by the total size of the sources listed before this one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

final class PositionMappingListener implements ListChangeListener {
	final CompositeAdapter group;
	final ObservableItemList source;

	PositionMappingListener(CompositeAdapter group, ObservableItemList source) {
		this.group = group;
		this.source = source;
	}

	/**
	 * Walks group.items2 in order, summing the sizes of earlier sources; for example, sizes 3 and
	 * 2 before this listener map local index 1 to 6. Returns -1 if this listener is absent.
	 */
	private int globalIndexOf(int localIndex) {
		int offset = 0;
		for (PositionMappingListener listener : (ArrayList<PositionMappingListener>) group.items2) {
			if (listener == this) {
				return offset + localIndex;
			}
			offset += listener.source.size();
		}
		return -1;
	}

	@Override
	public final void onItemSet(int index, Object value) {
	}

	@Override
	public final void onItemsRemoved(int index, Collection items) {
		group.removeRange(globalIndexOf(index), items.size());
	}

	@Override
	public final void onChanged(Collection before, Collection after) {
		// A wholesale change rebuilds the combined list by flattening every adapter, rather than
		// patching a range.
		group.replaceAll(CompositeAdapter.flatten(group.adapters.getItems()));
	}

	@Override
	public final void onItemsAdded(int index, Collection items) {
		group.insertAll(globalIndexOf(index), items);
	}
}
