package unnamed;

/**
 * Asks the main activity to close the tabs (posted when the tab gallery is dropped on clear).
 */
public class ClearTabsEvent {
}
