/*
 * A Binding whose attach and detach add or remove an ItemListener on the bound item observable, so
 * the listener hears item changes only while the binding is attached.
 */
package unnamed;

final class ItemBinding<ItemType extends ItemObservable> extends Binding {
	final ObservableBase owner;
	private final ItemObservable observable;
	final ItemListener<ItemType> listener;

	ItemBinding(ObservableBase owner, ItemObservable observable, ItemListener listener) {
		super(owner, observable);
		this.owner = owner;
		this.observable = observable;
		this.listener = listener;
	}

	@Override public final void attach() {
		observable.addItemListener(listener);
	}

	@Override public final void detach() {
		observable.removeItemListener(listener);
	}
}
