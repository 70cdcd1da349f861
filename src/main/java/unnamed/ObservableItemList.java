package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An observable list which can mark itself as invalid but doesn't recalculate its state autonomously.
 *
 * @param <ItemType> The elements of the list.
 */
public abstract class ObservableItemList<ItemType> extends ItemObservableBase {
	final List<ItemType> items = new ArrayList<>();
	/**
	 * An unmodifiable view of {@link #items}.
	 */
	private final List<ItemType> readOnlyItems = Collections.unmodifiableList(items);
	/**
	 * While this list is observed, it holds one ChildItemListener or null per element, at the same
	 * index as in items.
	 */
	final ArrayList wrappers = new ArrayList();
	/**
	 * Invalidates this list when an element changes while nothing observes the list.
	 */
	private final WeakObserver changeListener = new WeakObserver(this);
	/**
	 * List change listeners, which count as observers alongside the item listeners.
	 */
	private final List<ListChangeListener<ItemType>> listeners2 = new ArrayList<>();
	/**
	 * A view of {@link #items} which an operation can mutate to reflect changes.
	 */
	final ObservableListEditor editor = new ObservableListEditor(this);
	/**
	 * The number of operations currently being applied to this list.
	 */
	private int nesting;
	/**
	 * initialized stays false until the first ensureFresh and becomes false again after
	 * invalidate. updating is true while rebuild runs.
	 */
	private boolean initialized, updating;

	/**
	 * Rebuilds the list if it isn't initialized yet.
	 */
	private void ensureFresh() {
		// Rebuilds at most once per invalidation. updating blocks recursion when rebuild reads
		// this list. Afterwards, the elements are hooked by per-item wrappers if this is observed,
		// or by the weak changeListener otherwise.
		if (!initialized && !updating) {
			updating = true;
			rebuild();
			if (hasObservers()) {
				wrapRange(0, items.size());
			} else {
				attachItems(items);
			}
			updating = false;
			initialized = true;
		}
	}

	@Override
	public final boolean isUpToDate() {
		// Never up to date before the first rebuild, whatever the bindings say.
		return initialized && super.isUpToDate();
	}

	/**
	 * Also detaches the elements once the list is neither observed nor initialized.
	 */
	@Override protected void refreshState() {
		super.refreshState();
		if (!hasObservers() && !initialized) {
			detachItems(items);
		}
	}

	/**
	 * Rebuilds the contents of this list.
	 * <p>This method is invoked by {@link #ensureFresh()}.</p>
	 */
	public abstract void rebuild();

	/**
	 * Produces a dynamic filtered view of this list.
	 * The view reflects all changes in and modifications of this list.
	 *
	 * @param filter The filter to apply to terms in this list.
	 * @param <FilteredItemType> The type of objects in the output list, which match the filter.
	 * @return The filtered view.
	 */
	public final <FilteredItemType extends ItemType> ObservableItemList<FilteredItemType> filter(Predicate<FilteredItemType> filter) {
		return new FilteredList<>(this, filter);
	}

	/**
	 * Produces a dynamic mapped view of this list.
	 * The view reflects all changes in and modifications of this list.
	 *
	 * @param mapper The function to apply to the terms in this list.
	 * @param <TransformedType> The type of objects after applying the mapper.
	 * @return The mapped view.
	 */
	public final <TransformedType> ObservableItemList<TransformedType> transform(Mapper<ItemType, TransformedType> mapper) {
		return new TransformedList<>(this, mapper);
	}

	/**
	 * Changes a value in this list.
	 *
	 * @param index The 0-based position of the item to replace.
	 * @param item  The new item which replaces.
	 * @return The value the operation stored in the editor.
	 */
	final ItemType setItem(int index, ItemType item) {
		applyOperation(new SetElement(editor, index, item));
		return (ItemType) editor.value;
	}

	final void insertAll(int offset, Collection<? extends ItemType> items) {
		applyOperation(new InsertCollection(editor, offset, items));
	}

	/**
	 * Registers a listener for changes applied to this list.
	 *
	 * @param listener The listener to be notified of changes in this list.
	 */
	public final void addChangeListener(ListChangeListener<ItemType> listener) {
		// Only the first change listener triggers attachAll.
		boolean attachNeeded = !this.hasObservers();
		listeners2.add(listener);
		if (attachNeeded) this.attachAll();
	}

	final void attachItems(List<ItemType> items) {
		for (ItemType obj : items) {
			if (obj instanceof InvalidationObservable) {
				((InvalidationObservable) obj).addListener(changeListener);
			}
		}
	}

	public final boolean isEmpty() {
		ensureFresh();
		return items.isEmpty();
	}

	/**
	 * Checks whether an observable element at a particular index should be watched for changes.
	 * <p>The default implementation watches all of them.</p>
	 *
	 * @param index The position of the item.
	 * @param item  The item.
	 * @return {@code true} if the item should be watched; otherwise {@code false}.
	 */
	boolean acceptsItem(int index, ItemObservable item) {
		return true;
	}

	/**
	 * Performs an operation on this list and notifies listeners if appropriate.
	 *
	 * @param operation The operation to be performed.
	 * @return {@code true} if the operation changed the list.
	 */
	final boolean applyOperation(ListOperation<ItemType> operation) {
		// The list is refreshed before prepare so the operation sees the current contents. An
		// operation that cannot apply returns without notifying anyone.
		ensureFresh();
		operation.prepare();
		nesting += 1;
		if (!operation.canApply()) {
			nesting -= 1;
			return false;
		}
		boolean upToDate = isUpToDate();
		// Observers are told before the commit, and only if this was up to date.
		if (upToDate) this.notifyObservers();
		if (!updating) {
			operation.commit();
			refreshState();
			// Listeners are called after refreshState, over a copy, so they may unregister while
			// being notified.
			for (ListChangeListener<ItemType> l : new ArrayList<>(listeners2)) {
				operation.notifyListener(l);
			}
		}
		nesting -= 1;
		return true;
	}

	public final ItemType getItem(int index) {
		ensureFresh();
		return items.get(index);
	}

	/**
	 * Reports an in-place change at index without modifying items.
	 */
	final void notifySet(int index, ItemType value) {
		refreshState();
		for (ListChangeListener<ItemType> listener : new ArrayList<>(listeners2)) listener.onItemSet(index, value);
	}

	public final void removeChangeListener(ListChangeListener<ItemType> changeListener) {
		// Removing the last observer detaches every binding.
		if (listeners2.remove(changeListener) && !hasObservers()) detachAll();
	}

	final void detachItems(List<ItemType> items) {
		for (ItemType item : items) {
			if (item instanceof ItemObservable) {
				((InvalidationObservable) item).removeListener(changeListener);
			}
		}
	}

	public final boolean replaceAll(Collection<? extends ItemType> items) {
		return applyOperation(new ReplaceContents(editor, items));
	}

	public final ItemType removeAt(int index) {
		applyOperation(new RemoveElement(editor, index));
		return (ItemType) editor.value;
	}

	/**
	 * Inserts one wrapper entry per item at offset, null for items that are not watched, so
	 * wrappers stays aligned with items. Example: wrapping 3 items at 2, where only the middle one
	 * is accepted, inserts [null, listener, null].
	 */
	final void wrapRange(int offset, int length) {
		List list = items.subList(offset, offset + length);
		ArrayList<ChildItemListener> wraps = new ArrayList<>(list.size());
		int i = 0;
		for (Object item : list) {
			ChildItemListener wrap = null;
			if (item instanceof ItemObservable) {
				ItemObservable observable = (ItemObservable) item;
				// acceptsItem receives the absolute index in items, not the index within the
				// range.
				if (acceptsItem(offset + i, observable)) {
					wrap = new ChildItemListener(this, item);
					observable.addItemListener(wrap);
					wrap.attached = true;
				}
			}
			wraps.add(wrap);
			i++;
		}
		wrappers.addAll(offset, wraps);
	}

	public final void add(ItemType item) {
		applyOperation(new InsertCollection(editor, Collections.singletonList(item)));
	}

	public final void addAll(Collection<? extends ItemType> items) {
		applyOperation(new InsertCollection(editor, items));
	}

	/**
	 * Removes the entries through the subList view, which keeps the alignment. attached is cleared
	 * so late callbacks are ignored.
	 */
	final void unwrapRange(int offset, int length) {
		List<ChildItemListener> wraps = wrappers.subList(offset, offset + length);
		for (ChildItemListener wrap : wraps) {
			if (wrap != null) {
				((ItemObservable) wrap.item).removeItemListener(wrap);
				wrap.attached = false;
			}
		}
		wraps.clear();
	}

	public final boolean remove(Object item) {
		return applyOperation(new RemoveElement(editor, item));
	}

	final void removeRange(int index, int length) {
		applyOperation(new RemoveSublist(editor, index, length));
	}

	@Override public void attachAll() {
		// Read before super.attachAll. If that call triggers the first rebuild, ensureFresh has
		// already wrapped the items, and wrapping again would duplicate the entries in wrappers.
		boolean needRewrap = initialized;
		super.attachAll();
		if (needRewrap) {
			// Trades the weak changeListener on each element for a per-item wrapper.
			detachItems(items);
			wrapRange(0, items.size());
		}
	}

	@Override public void detachAll() {
		// Elements get the weak changeListener back, and every wrapper is removed.
		attachItems(items);
		unwrapRange(0, wrappers.size());
		super.detachAll();
	}

	/**
	 * A read-only view of the elements of this list.
	 *
	 * @return An unmodifiable view of this instance's list.
	 */
	public final List<ItemType> getItems() {
		ensureFresh();
		return readOnlyItems;
	}

	public final int size() {
		ensureFresh();
		return items.size();
	}

	public final ObservableItemList<ItemType> reversed() {
		// Orders items by descending position in this list, using IndexComparator.
		return new SortedList<>(this, new IndexComparator<>(items));
	}

	@Override public final boolean hasObservers() {
		// Both list change listeners and item listeners count as observers.
		return listeners2.size() != 0 || super.hasObservers();
	}

	/**
	 * Rebuilds this list if needed and brings its out-of-date dependencies up to date.
	 */
	@Override public final void update() {
		// Skipped during a rebuild, which avoids re-entering ensureFresh.
		if (!isUpToDate() && !updating) {
			ensureFresh();
			super.update();
		}
	}

	@Override public final void invalidate() {
		// Only an initialized list invalidates. Further calls before the next rebuild do nothing
		// and notify nobody.
		if (initialized) {
			initialized = false;
			super.invalidate();
		}
	}
}
