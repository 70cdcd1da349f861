/*
 * Handle to a queued or running call that can be withdrawn through cancel.
 */
package unnamed;

public interface CancellableCall {
  void cancel();
}
