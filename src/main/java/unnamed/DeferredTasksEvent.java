package unnamed;

/**
 * Tells the main activity that the deferred start work may run.
 */
public class DeferredTasksEvent {
}
