package unnamed;

/**
 * The kinds of content kept in a BaseDiskCache, one cache each.
 */
public enum CacheType {
    LANG_LIST,
    AB_TESTING,
    RECOMMENDED_SETTINGS,
    SYNC_COLOR_LUT,
    PUSHED_SEARCH_ENGINES,
    PUSHED_SDSE,
    CLIENT_UPDATE,
    FACEBOOK_COOKIES
}
