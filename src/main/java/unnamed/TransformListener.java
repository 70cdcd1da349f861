/*
 * Mirrors source list changes into a TransformedList. Added items are mapped and inserted at the
 * same index, removals drop the same range, and a wholesale change remaps every source item.
 */
package unnamed;

import java.util.Collection;

final class TransformListener implements ListChangeListener {
	final TransformedList owner;

	TransformListener(TransformedList owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSet(int index, Object value) {
		Object oldValue = owner.getItem(index);
		// If the source reports the very object already stored, mapping is retried with no old
		// value; an unchanged result only re-notifies listeners, and any other result is stored.
		// Otherwise the mapper may reuse oldValue, and only a different object is stored.
		if (value == oldValue) {
			value = owner.mapper.map(value, null);
			if (value == oldValue) {
				owner.notifySet(index, oldValue);
			} else {
				owner.setItem(index, value);
			}
		} else {
			value = owner.mapper.map(value, oldValue);
			if (value != oldValue) {
				owner.setItem(index, value);
			}
		}
	}

	@Override
	public final void onItemsRemoved(int index, Collection objects) {
		owner.removeRange(index, objects.size());
	}

	@Override
	public final void onChanged(Collection before, Collection after) {
		owner.replaceAll(owner.mapAll(owner.source.getItems()));
	}

	@Override
	public final void onItemsAdded(int index, Collection objects) {
		owner.insertAll(index, owner.mapAll(objects));
	}
}
