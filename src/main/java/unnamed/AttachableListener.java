/*
 * Callback an Attachable uses to report that it was removed or replaced; advance tells
 * LifecycleListeners whether to register it again.
 */
package unnamed;

public interface AttachableListener {
  void onRemoved(Attachable listener);

  void onReplaced(Attachable listener, boolean advance);
}
