package unnamed;

/**
 * Posted when a tab's page finishes loading (BrowserViewClient); the main screen lays itself out
 * again and runs the news bar check.
 */
public final class PageLoadedEvent {
}
