package unnamed;

/**
 * Receives the result of an asynchronous operation.
 */
public interface ResultCallback7<T> {
    void onResult(T result);
}
