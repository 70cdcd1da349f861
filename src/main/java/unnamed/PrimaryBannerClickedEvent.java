package unnamed;

/**
 * Posted when the primary start page banner is clicked.
 */
public final class PrimaryBannerClickedEvent {
}
