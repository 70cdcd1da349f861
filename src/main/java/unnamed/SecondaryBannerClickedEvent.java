package unnamed;

/**
 * Posted when the secondary start page banner is clicked.
 */
public final class SecondaryBannerClickedEvent {
}
