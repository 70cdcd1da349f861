package unnamed;

/**
 * Posted as an event, then called once the outermost EventBus2.post returns.
 */
public interface DispatchCallback {
   void onDispatchFinished();
}
