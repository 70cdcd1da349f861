package unnamed;

/**
 * Receives a result; its callers give the result type (a CardAdapterBase among others).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
