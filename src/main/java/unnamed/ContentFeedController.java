/*
 * Adapts an observable item list to the feed adapter interfaces and reports a banner state derived
 * from a live statistics source. While resumed, ListUpdateForwarder relays each list change to the
 * item listeners, and EventObserver recomputes the state on source events. While paused, only
 * WeakChangeListener is attached, and it just marks the controller dirty. On resume, a dirty
 * controller replays the whole list as a removal of the size seen at pause followed by an
 * insertion of the current items, so listeners catch up on the changes they missed.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ContentFeedController implements ImpressionAdapter, FeedLifecycleListener {
    private final ListUpdateForwarder listObserver;
    private final EventObserver itemObserver;
    private final WeakChangeListener changeListener;
    private int state;
    private final LiveStatsListener source;
    private final ViewHolderFactory contentFactory;
    private final ViewHolderFactory placeholderFactory;
    private final ObservableItemList<ListItem2> items;
    /**
     * List size at construction or at the last pause, which is the row count reported as removed
     * when a dirty list is replayed.
     */
    private int lastSize;
    /**
     * Set by WeakChangeListener while paused and cleared on resume once the replay has been sent.
     */
    boolean dirty;
    final ObserverList listeners;
    private final Set<OnPositionChangedListener> observers;

    ContentFeedController(ObservableItemList<ListItem2> items, ViewHolderFactory contentFactory, LiveStatsListener source) {
        // Each helper keeps a reference back to this controller; the byte argument only selects
        // their constructor.
        this.listObserver = new ListUpdateForwarder(this, (byte) 0);
        this.itemObserver = new EventObserver(this, (byte) 0);
        this.listeners = new ObserverList();
        this.observers = new HashSet<>();
        this.changeListener = new WeakChangeListener(this, (byte) 0);
        this.items = items;
        // Starts in the paused arrangement, with the size recorded and the weak listener attached,
        // so changes made before the first resume mark the list dirty.
        this.lastSize = this.items.size();
        this.items.addChangeListener(this.changeListener);
        this.placeholderFactory = null;
        this.contentFactory = contentFactory;
        this.source = source;
        this.state = computeState();
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
        this.observers.add(listener);
    }

    @Override
    public final void addListener(ItemChangeListener eventListener) {
        this.listeners.add(eventListener);
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> callback) {
    }

    @Override
    public final List<ListItem2> getItems() {
        return this.items.getItems();
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
        this.observers.remove(listener);
    }

    @Override
    public final void removeListener(ItemChangeListener eventListener) {
        this.listeners.remove(eventListener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        if (this.placeholderFactory != null) {
            return this.placeholderFactory;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        if (this.contentFactory != null) {
            return this.contentFactory;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns the computed banner state, not the number of items; size() gives the list length.
     */
    @Override
    public final int getItemCount() {
        return this.state;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
        unregisterObservers();
        // Records the size at this moment, because listeners last saw this many rows.
        this.lastSize = this.items.size();
        this.items.addChangeListener(this.changeListener);
    }

    @Override
    public final void onResume() {
        // The weak listener is detached so that the replay below and later changes are reported
        // through listObserver instead.
        this.items.removeChangeListener(this.changeListener);
        if (this.dirty) {
            this.dirty = false;
            // Example: paused with 3 items, then the list changed to 5; listeners receive
            // remove(0, 3) and then insert(0, all 5 items).
            this.listeners.notifyItemsRemoved(0, this.lastSize);
            this.listeners.notifyItemsInserted(0, this.items.getItems());
            this.lastSize = 0;
        }
        // Recomputes the state, since the source was not observed while paused.
        notifyStateChanged();
        this.items.addChangeListener(this.listObserver);
        if (this.source != null) {
            this.source.addListener(this.itemObserver);
        }
    }

    @Override
    public final void onDestroy() {
        unregisterObservers();
        this.items.removeChangeListener(this.changeListener);
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return this;
    }

    final void notifyStateChanged() {
        int nextState = computeState();
        if (nextState != this.state) {
            this.state = nextState;
            // Iterates over a copy so listeners can add or remove themselves during the callback.
            for (OnPositionChangedListener listener : new HashSet<>(this.observers)) {
                listener.onPositionChanged(this.state);
            }
        }
    }

    /**
     * Checks run in a fixed order: no source gives IDLE, completion gives DONE even when there is
     * an error, then an error or no data gives ERROR, and otherwise the result is DONE at the end
     * and IDLE before it. For example, a source with data, no error, not complete and at its end
     * gives DONE.
     */
    private int computeState() {
        if (this.source == null) {
            return BannerSlot.IDLE;
        }
        if (this.source.isComplete()) {
            return BannerSlot.DONE;
        }
        if (this.source.hasError() || !this.source.hasData()) {
            return BannerSlot.ERROR;
        }
        return this.source.isAtEnd() ? BannerSlot.DONE : BannerSlot.IDLE;
    }

    private void unregisterObservers() {
        this.items.removeChangeListener(this.listObserver);
        if (this.source != null) {
            this.source.removeListener(this.itemObserver);
        }
    }
}
