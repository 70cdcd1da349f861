package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * An object which may be bound to other observed resources, listened to, and "invalidated" upon change.
 */
public abstract class ObservableBase implements InvalidationObservable {
	/**
	 * These are the InvalidationObserver callbacks, which are told when this becomes out of date.
	 */
	private final HashSet<InvalidationObserver> listeners = new HashSet<>();
	/**
	 * Bindings are keyed by the bound object, so binding the same key again replaces the entry.
	 */
	private final HashMap<Object, Binding> bindings = new HashMap<>();
	/**
	 * Cached state: whether the tracked objects were last found to be in a valid state.
	 */
	private boolean upToDate;
	/**
	 * Whether {@link #upToDate} holds a computed value; cleared by {@link #refreshState}.
	 */
	private boolean checked;
	final WeakObserver weakSelf = new WeakObserver(this);

	ObservableBase() {
	}

	/**
	 * <p>Binds an observable object to this.</p>
	 * <p>This object becomes invalid if an out-of-date observable is bound.</p>
	 *
	 * @param key The identifier by which to access the binding.
	 * @param binding The binding to store.
	 */
	private void addBinding(Object key, Binding binding) {
		// State is only recomputed if this was up to date. A valid binding is then watched through
		// weakSelf, while an invalid one marks this outdated and notifies observers. The binding's
		// own listener is attached only while this has observers.
		boolean wasUpToDate = isUpToDate();
		boolean newOneValid = binding.isValid();
		bindings.put(key, binding);
		if (hasObservers()) binding.attach();
		if (wasUpToDate) {
			upToDate = newOneValid;
			if (newOneValid) {
				binding.subscribe();
			} else {
				refreshState();
			}
		}
	}

	@Override
	public boolean isUpToDate() {
		// The value is cached until checked is cleared. With no bindings, this is up to date.
		if (!checked) {
			// up to date only if every binding is
			boolean updated = true;
			for (Binding e : bindings.values()) {
				if (!e.isValid()) {
					updated = false;
					break;
				}
			}
			upToDate = updated;
			checked = true;
		}
		return upToDate;
	}

	/**
	 * Updates the state of the observable and notifies listeners.
	 */
	void refreshState() {
		// The cache is cleared before notifying, so observers that query isUpToDate recompute. If
		// this is still outdated afterwards, weakSelf is unsubscribed from every bound item.
		checked = false;
		notifyObservers();
		if (!isUpToDate() && hasObservers()) {
			update();
		}
		if (!isUpToDate()) {
			for (Binding e : bindings.values()) e.unsubscribe();
		}
	}

	@Override
	public final void addListener(InvalidationObserver listener) {
		listeners.add(listener);
	}

	/**
	 * Binds another observable object to this.
	 * <p>This object is invalid while any of the bound objects is out-of-date.</p>
	 *
	 * @param item The bound observable.
	 * @param listener The listener which receives updates when {@code item} changes.
	 */
	protected final void bind(ItemObservable item, ItemListener<?> listener) {
		addBinding(item, new ItemBinding(this, item, listener));
	}

	/**
	 * Transfers a binding's listener from an old observable to its replacement.
	 * <p>Does nothing if both are equal or the old one isn't bound.</p>
	 *
	 * @param oldItem The old observable item.
	 * @param newItem The new observable item.
	 */
	protected final void replace(ItemObservable oldItem, ItemObservable newItem) {
		if (!java.util.Objects.equals(oldItem, newItem)) {
			Binding binding = bindings.get(oldItem);
			if (binding != null) {
				unbind(oldItem);
				bind(newItem, ((ItemBinding<?>) binding).listener);
			}
		}
	}

	/**
	 * Binds another list to this.
	 * <p>This object is invalid while any of the bound objects is out-of-date.</p>
	 *
	 * @param list The source of list change notifications.
	 * @param listener The listener which receives updates when {@code list} changes.
	 */
	protected final <ListItemType> void bindList(ObservableItemList<ListItemType> list, ListChangeListener<ListItemType> listener) {
		addBinding(list, new ListBinding(this, list, listener));
	}

	@Override
	public final void removeListener(InvalidationObserver listener) {
		listeners.remove(listener);
	}

	protected final void unbind(Object bindingKey) {
		Binding binding = bindings.remove(bindingKey);
		if (binding != null) {
			binding.unsubscribe();
			binding.detach();
		}
	}

	/**
	 * Brings this up to date first, then replaces the weak subscription on each binding with the
	 * binding's own listener.
	 */
	public void attachAll() {
		if (!isUpToDate()) update();
		for (Binding binding : bindings.values()) {
			binding.unsubscribe();
			binding.attach();
		}
	}

	/**
	 * This is the reverse of attachAll. If this is up to date, weakSelf is resubscribed so
	 * invalidations still arrive once the listeners are detached.
	 */
	public void detachAll() {
		if (isUpToDate()) {
			for (Binding e : bindings.values()) e.subscribe();
		}
		for (Binding e : bindings.values()) {
			e.detach();
		}
	}

	@Override
	public void update() {
		// Only bound observables that report themselves invalid are updated. Nothing happens when
		// the cache says this is up to date.
		if (!checked || !upToDate) {
			for (Binding b : bindings.values()) {
				if (!b.isValid()) b.observable.update();
			}
		}
	}

	/**
	 * Marks this as {@link #isUpToDate() outdated}, notifying observers and updating accordingly.
	 */
	void invalidate() {
		checked = false;
		refreshState();
	}

	/**
	 * Drops weak observers whose target has been collected, then notifies a copy so observers may
	 * add or remove listeners during the callback.
	 */
	final void notifyObservers() {
		Iterator<InvalidationObserver> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			InvalidationObserver l = iterator.next();
			if (l instanceof WeakObserver && (((WeakObserver) l).target.get() == null)) {
				iterator.remove();
			}
		}
		for (InvalidationObserver l : new ArrayList<>(listeners)) {
			l.onChanged();
		}
	}
}
