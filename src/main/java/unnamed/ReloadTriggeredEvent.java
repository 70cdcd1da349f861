package unnamed;

/**
 * Posted when the page is reloaded; NavigationTracker records the reload.
 */
public final class ReloadTriggeredEvent {
}
