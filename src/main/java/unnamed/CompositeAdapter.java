/*
 * Flattens an observable list of child lists into one observable list of all their items, in child
 * order. A CompositeAdapterObserver bound to the outer list reacts when children are added,
 * removed, replaced or swapped wholesale. Each child also gets a PositionMappingListener, made in
 * insertItems and kept in items2 at the child's own index. attachAll registers those per-child
 * listeners and detachAll drops them. The flat contents are rebuilt from flatten, and a flat
 * position is found with offsetOf as the summed sizes of the earlier children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CompositeAdapter<ItemType> extends ObservableItemList<ItemType> {
    /**
     * One listener per child, in child order; removeItems and the observer index it by child
     * position, so it must stay parallel to adapters.
     */
    final ArrayList<PositionMappingListener> items2;
    final ObservableItemList<ObservableItemList<ItemType>> adapters;
    private final CompositeAdapterObserver observer = new CompositeAdapterObserver(this);
    /**
     * Registered on every child by detachAll when the list is up to date, and taken off again by
     * ensureFresh.
     */
    private final WeakObserver childListener = new WeakObserver(this);

    public CompositeAdapter(ObservableItemList<ObservableItemList<ItemType>> adapters) {
        this.items2 = new ArrayList();
        this.adapters = adapters;
        bindList(this.adapters, this.observer);
    }

    /**
     * Costs one pass over the earlier children per call; e.g. children of sizes 3, 2 and 4 give
     * offsetOf(2) = 5 and offsetOf(0) = 0.
     */
    int offsetOf(int adapterIndex) {
        int position = 0;
        for (int i = 0; i < adapterIndex; i++) {
            position += ((ObservableItemList) this.adapters.getItem(i)).size();
        }
        return position;
    }

    /**
     * An empty input returns the immutable Collections.emptyList rather than a new ArrayList, so
     * the result must not be modified.
     */
    static List flatten(Collection adapters) {
        List<Object> children = Collections.emptyList();
        if (!adapters.isEmpty()) {
            children = new ArrayList();
            for (ObservableItemList<?> adapter : (Collection<ObservableItemList<?>>) adapters) {
                children.addAll(adapter.getItems());
            }
        }
        return children;
    }

    private void ensureFresh() {
        for (ObservableItemList<ItemType> adapter : this.adapters.getItems()) {
            adapter.removeListener(this.childListener);
        }
    }

    @Override
    protected final void refreshState() {
        super.refreshState();
        // With no observers left and stale contents, childListener is taken off the children,
        // undoing what detachAll added.
        if (!hasObservers() && !isUpToDate()) {
            ensureFresh();
        }
    }

    @Override
    public final void rebuild() {
        replaceAll(flatten(this.adapters.getItems()));
    }

    final void insertItems(int adapterStartIndex, int adapterCount) {
        List<PositionMappingListener> subList = new ArrayList(adapterCount);
        for (int i = adapterStartIndex; i < adapterStartIndex + adapterCount; i++) {
            ObservableItemList<?> adapter = (ObservableItemList) this.adapters.getItem(i);
            PositionMappingListener listener = new PositionMappingListener(this, adapter);
            adapter.addChangeListener(listener);
            subList.add(listener);
        }
        // Inserting the batch at the same start index as the new children keeps items2 aligned
        // with adapters.
        this.items2.addAll(adapterStartIndex, subList);
    }

    final void removeItems(int adapterStartIndex, int adapterCount) {
        // subList is a view, so clearing it below removes exactly these entries from items2 after
        // each listener is unregistered.
        List<PositionMappingListener> subList = this.items2.subList(adapterStartIndex, adapterStartIndex + adapterCount);
        for (PositionMappingListener listener : subList) {
            listener.source.removeChangeListener(listener);
        }
        subList.clear();
    }

    @Override
    public final void attachAll() {
        super.attachAll();
        // The weak child listener comes off before the per-child listeners are added, so a child
        // never carries both.
        ensureFresh();
        insertItems(0, this.adapters.size());
    }

    @Override
    public final void detachAll() {
        super.detachAll();
        if (isUpToDate()) {
            for (ObservableItemList<ItemType> adapter : this.adapters.getItems()) {
                adapter.addListener(this.childListener);
            }
        }
        // Runs whether or not the weak listener was added, so every per-child listener is released
        // on detach.
        removeItems(0, this.adapters.size());
    }
}
