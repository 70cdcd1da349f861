package unnamed;

/**
 * A source of feed ads (BaseAdProvider and its kinds): getContent hands out a ready ad or null,
 * load asks for one more, refresh loads ahead. The config entry of one network is AdProviderConfig.
 */
public interface AdProvider {
    boolean isAvailable();

    Advertisement getContent();

    void load(AdCallback callback);

    void refresh();

    void setTargeting(AdTracker tracker);
}
