package unnamed;

/**
 * Receives each value a Loader's subscriber produces.
 */
public interface Observer2<T> {
    void onValue(T value);
}
