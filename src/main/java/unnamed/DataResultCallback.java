/*
 * Callback contract that delivers an operation's result together with its associated data.
 */
package unnamed;

public interface DataResultCallback<D> {
    void onResult(Result<D> result, D data);
}
