package unnamed;

/**
 * Posted when the current tab's page finishes loading; the main screen lays itself out again and
 * runs the news bar check.
 */
public final class PageLoadedEvent {
}
