/*
 * Single-method callback that ConsoleJsBridge.postSafely invokes when a posted task throws.
 */
package unnamed;

public interface FailureCallback {
    void onFailure();
}
