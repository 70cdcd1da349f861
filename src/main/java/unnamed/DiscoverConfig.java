package unnamed;

/** The Discover news backend's settings as the statistics read them. */
public final class DiscoverConfig {
    private DiscoverConfig() {
    }

    /** The Discover host ("" until one is stored). */
    public static String getHost() {
        return AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).getString("host", "");
    }
}
