package unnamed;

/**
 * Tells the main activity that its menu closed.
 */
public class MenuCloseEvent {
}
