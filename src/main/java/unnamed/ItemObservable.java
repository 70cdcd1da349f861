package unnamed;

/**
 * An InvalidationObservable that also reports itself to its ItemListeners when it changes.
 */
public interface ItemObservable extends InvalidationObservable {

	<ItemType extends ItemObservable> void addItemListener(ItemListener<ItemType> itemListener);

	<ItemType extends ItemObservable> void removeItemListener(ItemListener<ItemType> itemListener);
}
