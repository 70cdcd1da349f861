package unnamed;

/**
 * An Observable2 that also reports itself to its ItemListeners when it changes.
 */
public interface ItemObservable extends Observable2 {

	<ItemType extends ItemObservable> void addItemListener(ItemListener<ItemType> itemListener);

	<ItemType extends ItemObservable> void removeItemListener(ItemListener<ItemType> itemListener);
}
