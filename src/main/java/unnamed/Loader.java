package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that its subclass loads through a Subscriber. The first listener starts the load; every
 * listener hears each value, and one that binds late hears the last value at once. invalidate
 * drops the value and the load, and tells each listener onReset, which binds again if it still
 * wants values.
 */
public abstract class Loader<T> implements ValueSource<T> {
    protected final Scheduler scheduler;
    private final List<ValueListener<T>> listeners = new ArrayList<>();
    private Subscriber<T> subscriber;
    private T value;
    private boolean hasValue;

    protected Loader(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    protected abstract Subscriber<T> createSubscriber(LoaderObserver<T> observer);

    public final void addListener(ValueListener<T> listener) {
        this.listeners.add(listener);
        if (this.subscriber == null) {
            this.subscriber = createSubscriber(this::deliver);
        } else if (this.hasValue) {
            listener.onValue(this.value);
        }
    }

    @Override
    public final void bind(ValueListener<T> listener) {
        addListener(listener);
    }

    public final void removeListener(ValueListener<T> listener) {
        this.listeners.remove(listener);
    }

    /** Runs the operation with the current value, or with the next one when none is loaded. */
    @SuppressWarnings("unchecked")
    public final void submit(LoaderOperation operation) {
        addListener((ValueListener<T>) operation);
    }

    private void deliver(T value) {
        this.value = value;
        this.hasValue = true;
        for (ValueListener<T> listener : new ArrayList<>(this.listeners)) {
            listener.onValue(value);
        }
    }

    public final void invalidate() {
        if (this.subscriber != null) {
            this.subscriber.cancel();
            this.subscriber = null;
        }
        this.value = null;
        this.hasValue = false;
        List<ValueListener<T>> reset = new ArrayList<>(this.listeners);
        this.listeners.clear();
        for (ValueListener<T> listener : reset) {
            listener.onReset();
        }
    }

    public final void reload() {
        invalidate();
    }

    public final void refresh() {
        invalidate();
    }
}
