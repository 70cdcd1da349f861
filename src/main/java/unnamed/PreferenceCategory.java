/*
 * Names each preference store with a fixed string held in value. AppContext.getPreferences takes
 * one of these constants, as PreinstallInfo does with PREINSTALL_INFO.
 */
package unnamed;

public enum PreferenceCategory {
    ACCOUNTS("accounts"),
    ADS("discover_ads"),
    ANALYTICS("analytics"),
    APPBOY("appboy"),
    APPSFLYER("appsflyer"),
    AVRO("avro"),
    BOOKMARKS("bookmarks"),
    BROWSER_FRAGMENT("BrowserFragmentPrefs"),
    CAMERA("camera"),
    CLOSED_TABS("recently_closed_tabs"),
    COOLDIAL("cool_dial"),
    CRASH_HANDLER("crashhandler"),
    CRICKET_HUB("cricket_hub"),
    DATA_MIGRATION("data_migration"),
    DISCOVER_SETTINGS("discover_settings"),
    /**
     * Constant names and strings differ in places: DOWNLOAD_STORAGE uses downloads while DOWNLOADS
     * uses downloads_prefs. Read the string here rather than inferring it from the name.
     */
    DOWNLOAD_STORAGE("downloads"),
    DOWNLOADS("downloads_prefs"),
    FACEBOOK_NOTIFICATIONS("facebook_notifications"),
    FACEBOOK_LOADING_VIEW("facebook_loading_view"),
    FACEBOOK_NOTIFICATION_BAR("facebook_notification_bar"),
    FEATURE_FLAGS("feature_flags"),
    FIREBASE("firebase"),
    FIREBASE_XMPP("firebase_xmpp"),
    GCM_HANDLER("gcm_handler"),
    GENERAL("general"),
    HINTS("hints"),
    HOME_PAGE_CARDS("home_page_cards"),
    HTTP("http"),
    HUBS_BAR("hubs_bar"),
    LIBRARY_MANAGER("lib_mgr_prefs"),
    MEDIA_DOWNLOADS("media_downloads"),
    NEWSFEED("newsfeed"),
    OBML_DATA_USAGE("data_usage"),
    OBML_STATS("stats"),
    OBML_PLATFORM("platform_pref_store"),
    PERMISSIONS("permissions"),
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
    USER_AGENT("ua_prefs_store");
    
    /**
     * Each string appears only once in this enum, so no two categories share a value.
     */
    public final String value;

    private PreferenceCategory(String name) {
        this.value = name;
    }
}
