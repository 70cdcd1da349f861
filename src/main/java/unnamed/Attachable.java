/*
 * Declares an object that can be handed an AttachableListener; LifecycleListeners passes its own
 * listener in through attachListener.
 */
package unnamed;

public interface Attachable {
  void attachListener(AttachableListener listener);
}
