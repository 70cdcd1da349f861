package unnamed;

/**
 * Posted when a start page banner is dismissed with its close icon.
 */
public final class BannerDismissedEvent {
}
