package unnamed;

/**
 * The "G-Search" section of the ad config: the search-badge switches, whether onboarding shows,
 * and after how many minutes a report goes out.
 */
public final class GSearchConfig {
    public final boolean enableSdBadge;
    public final boolean showFastSdBadge;
    public final boolean showOnboarding;
    public final long sendAfterTimeInMinutes;

    GSearchConfig(boolean enableSdBadge, boolean showFastSdBadge, boolean showOnboarding, long sendAfterTimeInMinutes) {
        this.enableSdBadge = enableSdBadge;
        this.showFastSdBadge = showFastSdBadge;
        this.showOnboarding = showOnboarding;
        this.sendAfterTimeInMinutes = sendAfterTimeInMinutes;
    }
}
