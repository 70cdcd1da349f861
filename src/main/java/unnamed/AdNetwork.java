package unnamed;

/**
 * Priority values from highest to lowest: FACEBOOK 100, ADMOB 90, the other SDKs 50 (the
 * default SDK rank, AdProviderConfig.RANK_SDK_DEFAULT), GB 10, RTB 0.
 */
public enum AdNetwork {
    FACEBOOK(100, new SupportFacebookAdsFlag((byte) 0)),
    ADMOB(90, new SupportAdMobAdsFlag((byte) 0)),
    MOBVISTA(50, new SupportMobvistaAdsFlag((byte) 0)),
    YANDEX(50, new SupportYandexAdsFlag((byte) 0)),
    MYTARGET(50, new SupportMyTargetAdsFlag((byte) 0)),
    BATMOBI(50, new SupportBatmobiAdsFlag((byte) 0)),
    GB(10, new SupportOperaGbAdsFlag((byte) 0)),
    RTB(0, null);

    final int priority;
    /** The default of the network's "Support...Ads" feature flag; false for a network without one. */
    final boolean enabledByDefault;

    AdNetwork(int priority, FeatureFlagBase supportFlag) {
        this.priority = priority;
        this.enabledByDefault = supportFlag != null && supportFlag.defaultValue;
    }
}
