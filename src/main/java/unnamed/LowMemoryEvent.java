package unnamed;

/**
 * Tells the main activity that memory is low.
 */
public class LowMemoryEvent {
}
