package unnamed;

/**
 * Posted when the primary (update) start page banner is shown.
 */
public final class PrimaryBannerShownEvent {
}
