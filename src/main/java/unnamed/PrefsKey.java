/*
 * Names the preference stores the app uses, and each constant carries its store name in prefName;
 * BrandingInfo, for one, passes PREINSTALL_INFO to AppServices.getSharedPreferences.
 */
package unnamed;

public enum PrefsKey {
    ACCOUNTS("accounts"),
    APP_WIDGET("app_widget"),
    /**
     * Several strings differ from their constant names, such as ADS with "discover_ads" and
     * CONTENT_HUB with "cricket_hub"; go by the string when looking for a store.
     */
    ADS("discover_ads"),
    ADS_CONFIG_MANAGER("ads_config_mgr"),
    ADS_DOT("ads_dot"),
    ADS_OPERA_GB("ads_opera_gb"),
    ANALYTICS("analytics"),
    APPBOY("appboy"),
    APPSFLYER("appsflyer"),
    AVRO("avro"),
    BOOKMARKS("bookmarks"),
    BROWSER_FRAGMENT("BrowserFragmentPrefs"),
    CAMERA("camera"),
    CLOSED_TABS("recently_closed_tabs"),
    COOKIES_SYNC("cookies_sync"),
    COOLDIAL("cool_dial"),
    CRASH_HANDLER("crashhandler"),
    CONTENT_HUB("cricket_hub"),
    DATA_MIGRATION("data_migration"),
    DISCOVER_SETTINGS("discover_settings"),
    /**
     * DOWNLOAD_STORAGE and DOWNLOADS hold different strings, "downloads" and "downloads_prefs", so
     * the two are not interchangeable.
     */
    DOWNLOAD_STORAGE("downloads"),
    DOWNLOADS("downloads_prefs"),
    EXO_PLAYER("exo_player"),
    FACEBOOK_NOTIFICATIONS("facebook_notifications"),
    FACEBOOK_LOADING_VIEW("facebook_loading_view"),
    FACEBOOK_NOTIFICATION_BAR("facebook_notification_bar"),
    FAVORITES_BAR("favorites_bar"),
    FAVORITES_USAGE("favorites_usage"),
    FEATURE_FLAGS("feature_flags"),
    FIREBASE("firebase"),
    FIREBASE_XMPP("firebase_xmpp"),
    GCM_HANDLER("gcm_handler"),
    GDPR("gdpr"),
    GENERAL("general"),
    HINTS("hints"),
    HOME_PAGE_CARDS("home_page_cards"),
    HTTP("http"),
    HUBS_BAR("hubs_bar"),
    LIBRARY_MANAGER("lib_mgr_prefs"),
    LOCK_SCREEN("lock_screen"),
    MEDIA_DOWNLOADS("media_downloads"),
    NEWSFEED("newsfeed"),
    NO_COMPRESSION("no_compression"),
    OBML_DATA_USAGE("data_usage"),
    OBML_STATS("stats"),
    OBML_PLATFORM("platform_pref_store"),
    PERMISSIONS("permissions"),
    /**
     * BrandingInfo keeps its verified record here under the keys Branding, Signature, ChannelID,
     * Referrer, ReferrerSignature and SilentUpdateEnabled.
     */
    PREINSTALL_INFO("preinstall_info"),
    PUSH_NOTIFICATIONS("push_notifications"),
    RATE_APPLICATION("rateapplication"),
    SESSION_RESTORE("sessionrestore"),
    SETTINGS("user_settings"),
    SYNC("sync"),
    SYSTEM_UTILS("sys_utils"),
    TESTING_CATEGORY("testing_category"),
    TRENDING_SEARCHES("trending_searches"),
    TURBO("turbo"),
    LOCALIZE("localize"),
    USER_AGENT("ua_prefs_store"),
    UPDATE_INFO("update_info");

    /**
     * Set once in the constructor and public, so callers read the string directly.
     */
    public final String prefName;

    PrefsKey(String prefName) {
        this.prefName = prefName;
    }
}
