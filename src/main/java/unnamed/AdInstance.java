package unnamed;

/**
 * An ad source created for an {@link AdPlacement}; instances are cached and shared by key.
 *
 * @see AdPlacement
 */
public interface AdInstance {
    /**
     * AdManager holds these only weakly, so callers keep the reference alive.
     */
    boolean isLoaded();

    /**
     * Prepares the ad ahead of use.
     */
    void prepare();

    AdEvent pick(AdSelector selector);

    void showAd(AdListener listener, AdSelector ranker);
}
