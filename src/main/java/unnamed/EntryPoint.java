/*
 * UI entry points for features; FeatureUsageTracker builds preference keys from constant names, so
 * renaming a constant orphans its stored counts.
 */
package unnamed;

public enum EntryPoint {
    CREATE_NEW_TAB,
    DATA_SAVINGS_OVERVIEW,
    DISCOVER_READ_MORE,
    FIND_IN_PAGE,
    HISTORY_VIEW,
    NIGHT_MODE_MENU,
    OMNIBAR_URL_FIELD,
    OPERA_MENU,
    PLUS_BUTTON_MENU,
    QR_CODE_READER,
    SEARCH_CATEGORY_SWITCH,
    SHARE_PAGE,
    TAB_GALLERY,
    PULL_TO_REFRESH,
    REFRESH_BUTTON,
    SYNCED_SD_BUTTON,
    @Deprecated OMNIBAR_SEARCH_FIELD
}
