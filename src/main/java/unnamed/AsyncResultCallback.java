package unnamed;

/**
 * Receives the result of work done off the main thread, on the main thread.
 */
interface AsyncResultCallback<T> {
    void onResult(T result);
}
