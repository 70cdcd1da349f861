package unnamed;

/**
 * Asks the main activity to show the recently closed tabs.
 */
public class RecentlyClosedEvent {
}
