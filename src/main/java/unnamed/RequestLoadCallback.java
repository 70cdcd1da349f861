/*
 * Receives a loaded value through a Supplier, or an error code.
 */
package unnamed;

public interface RequestLoadCallback<T> {
    void onResult(Supplier<T> result);

    void onError(int errorCode);
}
