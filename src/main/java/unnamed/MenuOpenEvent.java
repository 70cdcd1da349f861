package unnamed;

/**
 * Tells the main activity that its menu opened.
 */
public class MenuOpenEvent {
}
