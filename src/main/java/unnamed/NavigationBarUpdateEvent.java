package unnamed;

/**
 * Asks the main activity to refresh its bottom navigation bar.
 */
public class NavigationBarUpdateEvent {
}
