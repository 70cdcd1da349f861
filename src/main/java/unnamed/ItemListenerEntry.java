/*
 * Pairs an item listener with the observable it is told about; the item is cast unchecked to the
 * listener's type.
 */
package unnamed;

final class ItemListenerEntry<ItemType extends ItemObservable> {
	final ItemListener<ItemType> listener;
	final ItemType item;

	ItemListenerEntry(ItemListener<ItemType> listener, ItemObservable item) {
		this.listener = listener;
		this.item = (ItemType) item;
	}
}
