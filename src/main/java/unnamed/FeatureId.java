package unnamed;

/**
 * The data features that are migrated from older versions, each by its own MigrationStep
 * (DataProviderFactory); AppServices keeps their cached values by this id.
 */
public enum FeatureId {
    OLD_FAVORITES,
    SAVED_PAGES_DATABASE,
    SAVED_PAGES_FILES,
    WEBVIEW_PASSWORDS,
    BREAM_FILES,
    BREAM_BOOKMARKS,
    HISTORY,
    PASSWORDS,
    SEARCH_ENGINES,
    SETTINGS,
    SPEED_DIAL,
    TABS,
    BREAM_DATA_STORE
}
