package unnamed;

/**
 * Receives each value a Loader's subscriber produces.
 */
public interface LoaderObserver<T> {
    void onValue(T value);
}
