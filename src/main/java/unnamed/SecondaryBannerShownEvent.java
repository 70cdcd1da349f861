package unnamed;

/**
 * Posted when the secondary (sign-in) start page banner is shown.
 */
public final class SecondaryBannerShownEvent {
}
