package unnamed;

/**
 * A listener that is told which {@link ItemObservable} changed.
 */
public interface ItemListener<ItemType extends ItemObservable> {

	/**
	 * Called when a subscribed observable changes.
	 *
	 * @param observable The {@link ItemObservable} whose state has changed.
	 */
	void onItemChanged(ItemType observable);
}
