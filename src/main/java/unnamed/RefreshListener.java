package unnamed;

import java.util.Collection;

/**
 * A list listener which calls {@link #refresh()} on every kind of change in the list.
 *
 * @param <ItemType> The type contained in the list attached.
 */
public abstract class RefreshListener<ItemType> implements ListChangeListener<ItemType> {
	/**
	 * Every callback ends up here with no arguments. An implementation must therefore recompute
	 * from the list itself rather than from the change details.
	 */
	public abstract void refresh();

	@Override public final void onItemSet(int index, ItemType value) { refresh(); }
	@Override public final void onItemsRemoved(int startInclusive, Collection<? extends ItemType> lastObjects) { refresh(); }
	@Override public final void onChanged(Collection<? extends ItemType> before, Collection<? extends ItemType> after) { refresh(); }
	@Override public final void onItemsAdded(int atIndex, Collection<? extends ItemType> added) { refresh(); }
}
