package unnamed;

/**
 * The value a Loader holds right now (null while none is loaded); asking starts the load if none
 * runs yet.
 */
public final class FeedState<T> implements ValueListener<T> {
    public T value;

    public FeedState(Loader<T> loader) {
        loader.addListener(this);
        loader.removeListener(this);
    }

    @Override
    public final void onValue(T value) {
        this.value = value;
    }

    @Override
    public final void onReset() {
        this.value = null;
    }
}
