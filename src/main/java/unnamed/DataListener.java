/*
 * Receives the data a DataLoader produced, together with that loader.
 */
package unnamed;

public interface DataListener<T> {
    void onResult(DataLoader<T> loader, T data);
}
