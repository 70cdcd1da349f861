package unnamed;

/**
 * Posted as an event, then called once the outermost EventBus.post returns.
 */
public interface DispatchCallback {
   void onDispatchFinished();
}
