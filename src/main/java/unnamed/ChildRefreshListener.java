/*
 * Forwards any change of a watched child item to its owner, which re-evaluates its state and then
 * tells its own item listeners.
 */
package unnamed;

final class ChildRefreshListener<ItemType extends ItemObservable> implements ItemListener<ItemType> {
	final ItemObservableBase owner;

	ChildRefreshListener(ItemObservableBase owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemChanged(ItemObservable observable) {
		owner.refreshState();
	}
}
