package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>An object which, upon a change, "invalidates" itself and calls any upstream callbacks.</p>
 * <p>When it detects a change (in {@link #refreshState}), this class follows the behaviour of
 * {@link ObservableBase} and then notifies its listeners registered through
 * {@link #addItemListener(ItemListener)}.</p>
 */
public class ItemObservableBase extends ObservableBase implements ItemObservable {
	private ArrayList<ItemListenerEntry<?>> listeners = new ArrayList();

	/**
	 * Item listeners run after the base refresh, over a copy, so they may unregister themselves
	 * during the callback.
	 */
	@Override protected void refreshState() {
		super.refreshState();
		for (ItemListenerEntry l : new ArrayList<>(listeners)) {
			l.listener.onItemChanged(l.item);
		}
	}

	/**
	 * Adds a listener to be notified of state changes in the implementing class.
	 * @param itemListener The listener to be notified when the state changes.
	 */
	@Override public final <ItemType extends ItemObservable> void addItemListener(ItemListener<ItemType> itemListener) {
		// Only the first listener triggers attachAll, which switches the bindings from weak
		// subscription to attached listeners.
		boolean attachNessesary = !this.hasObservers();
		listeners.add(new ItemListenerEntry<>(itemListener, this));
		if (attachNessesary) attachAll();
	}

	protected final void unobserveChild(ItemObservable child) {
		unbind(child);
	}

	protected final void observeChild(ItemObservable child) {
		// Any change of child refreshes this.
		bind(child, new ChildRefreshListener(this));
	}

	@Override public final <ItemType extends ItemObservable> void removeItemListener(ItemListener<ItemType> itemListener) {
		boolean removed = false;
		for (Iterator<ItemListenerEntry<?>> i = listeners.iterator(); i.hasNext();) {
			ItemListenerEntry<?> e = i.next();
			// Matches by identity and removes only the first entry. Removing the last one detaches
			// all bindings.
			if (e.listener == itemListener) {
				i.remove();
				removed = true;
				break;
			}
		}
		if (removed) {
			if (!hasObservers()) detachAll();
		}
	}

	@Override public boolean hasObservers() {
		return listeners.size() != 0;
	}
}
