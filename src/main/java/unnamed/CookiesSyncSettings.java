/*
 * Process-wide holder of cookie sync settings, created lazily by getInstance. Building it gets a
 * CookiesSyncContent from ContentLoader through a DynamicContentFactory bound to this instance;
 * that content calls setSyncEnabled when new data is saved. The syncEnabled flag is cached in
 * memory, read lazily from shared preferences and written back only when it changes.
 */
package unnamed;

public class CookiesSyncSettings {
    private static CookiesSyncSettings instance;

    @FactoryMarker
    private final CookiesSyncContent mDynamicContent =
            (CookiesSyncContent) ContentLoader.getInstance(
                    syncType, new DynamicContentFactory(this));

    /** Type of the settings data in the content store. */
    static final CacheType syncType = CacheType.HTTP_COOKIES_SYNC;

    /**
     * Null until it is read from preferences or set; null means the value is not known yet.
     */
    Boolean syncEnabled;
    final GlobCompiler rulesCache = new GlobCompiler();
    private CookiesSyncSettings() { }

    public static synchronized CookiesSyncSettings getInstance() {
        if (instance == null) {
            instance = new CookiesSyncSettings();
        }
        return instance;
    }

    /**
     * Returns whether cookie sync is enabled.
     */
    @CompileTimeOnly
    private static synchronized boolean isSyncEnabled() {
        CookiesSyncSettings settingsStore = CookiesSyncSettings.getInstance();
        if (settingsStore.syncEnabled == null) {
            // The first read defaults to false when no preference is stored, and the result is
            // cached.
            settingsStore.syncEnabled = AppServices.getSharedPreferences(
                    PrefsKey.COOKIES_SYNC).getBoolean("sync_enabled", false);
        }
        return settingsStore.syncEnabled;
    }

    /**
     * Always returns null; no sync payload is produced.
     */
    @CompileTimeOnly
    private static synchronized byte[] getSyncPayload() {
        CookiesSyncSettings.getInstance();
        return null;
    }

    @CompileTimeOnly
    private static synchronized void checkSyncPayload(byte[] syncPayload) {
        CookiesSyncSettings.getInstance().syncEnabled.booleanValue();
    }

    static void setSyncEnabled(CookiesSyncSettings store, boolean value) {
        // Writes only when the value really changes or is still unknown; apply() stores the
        // preference asynchronously.
        if (store.syncEnabled == null || store.syncEnabled.booleanValue() != value) {
            store.syncEnabled = value;
            AppServices.getSharedPreferences(PrefsKey.COOKIES_SYNC)
                    .edit().putBoolean("sync_enabled", store.syncEnabled).apply();
        }
    }
}
