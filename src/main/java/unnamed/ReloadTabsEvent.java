package unnamed;

/**
 * Asks the main activity to reload its tabs.
 */
public class ReloadTabsEvent {
}
