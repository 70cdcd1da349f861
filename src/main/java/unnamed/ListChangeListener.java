package unnamed;

import java.util.Collection;

/**
 * <p>An observer of a list.</p>
 * <p>These are registered with {@link ObservableItemList#addChangeListener(ListChangeListener)}.</p>
 *
 * @param <ItemType> The type of objects contained in the observed list.
 */
public interface ListChangeListener<ItemType> {
	/**
	 * value replaced the element at index.
	 */
	void onItemSet(int index, ItemType value);

	void onItemsRemoved(int index, Collection<? extends ItemType> items);

	/**
	 * Reports a change of the whole list rather than of a single range.
	 */
	void onChanged(Collection<? extends ItemType> beforeChange, Collection<? extends ItemType> changeOutput);

	/**
	 * items were inserted starting at index.
	 */
	void onItemsAdded(int index, Collection<? extends ItemType> items);
}
