package unnamed;

/**
 * The personalized-ads choice. The "personalized_ads" setting stores the constant minus one.
 */
public final class AdsConsent {
    public static final int ENABLED = 1;
    public static final int DISABLED = 2;

    private AdsConsent() {
    }
}
