package unnamed;

/**
 * Priority values from highest to lowest: FACEBOOK 100, ADMOB 90, the other SDKs 50 (the
 * default SDK rank, AdProviderConfig.RANK_SDK_DEFAULT), GB 10, RTB 0.
 */
public enum AdNetwork {
    FACEBOOK(100),
    ADMOB(90),
    MOBVISTA(50),
    YANDEX(50),
    MYTARGET(50),
    BATMOBI(50),
    GB(10),
    RTB(0);

    final int priority;

    AdNetwork(int priority) {
        this.priority = priority;
    }
}
