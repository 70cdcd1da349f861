package unnamed;

/**
 * Where an CachedValue gets its value: bind hands the listener the value when there is one
 * (onValue), and onReset when it must bind again.
 */
public interface ValueSource<T> {
    void bind(ValueListener<T> listener);
}
