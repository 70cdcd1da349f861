/*
 * A Binding over an observable list whose attach and detach add or remove a ListChangeListener, so
 * the owner hears element-level changes only while attached; validity still comes from the list's
 * isUpToDate.
 */
package unnamed;

final class ListBinding<ListItemType> extends Binding {
	final ObservableBase owner;
	private final ObservableItemList<ListItemType> list;
	private final ListChangeListener<ListItemType> listener;

	ListBinding(ObservableBase owner, ObservableItemList list, ListChangeListener listener) {
		super(owner, list);
		this.owner = owner;
		this.list = list;
		this.listener = listener;
	}

	@Override public final void attach() {
		list.addChangeListener(listener);
	}

	@Override public final void detach() {
		list.removeChangeListener(listener);
	}
}
