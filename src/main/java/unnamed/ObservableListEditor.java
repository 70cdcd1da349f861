/*
 * Lets list operations edit an ObservableItemList's backing items directly and keeps element
 * listening in step with them. While the list has observers, added or removed ranges gain or lose
 * ChildItemListener wrappers; otherwise the elements gain or lose the list's weak change listener.
 */
package unnamed;

import java.util.List;

final class ObservableListEditor implements ListEditor {
	final ObservableItemList owner;
	/**
	 * Holds the last value an operation reported; setItem and removeAt return it right after
	 * applying.
	 */
	Object value;

	ObservableListEditor(ObservableItemList owner) {
		this.owner = owner;
	}

	@Override
	public final List getItems() {
		return owner.items;
	}

	@Override
	public final void onRangeAdded(int index, int length) {
		if (owner.hasObservers()) {
			owner.wrapRange(index, length);
		} else {
			owner.attachItems(owner.items.subList(index, index + length));
		}
	}

	@Override
	public final void onRangeRemoved(int index, List replaced) {
		if (owner.hasObservers()) {
			owner.unwrapRange(index, replaced.size());
		} else {
			owner.detachItems(replaced);
		}
	}

	@Override
	public final void setValue(Object value) {
		this.value = value;
	}
}
