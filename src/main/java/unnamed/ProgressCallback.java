/*
 * Failure callback that also receives the reader's overall state as an integer.
 */
package unnamed;

public interface ProgressCallback extends FailureCallback {
    void onProgress(int state);
}
