package unnamed;

/**
 * The kinds of content that the server pushes, kept in a BaseDiskCache or a ContentLoader, one
 * cache each. The id names the kind between the Java side and the native client (ContentDispatcher);
 * an id that names no kind maps to UNKNOWN.
 */
public enum CacheType {
    LANG_LIST,
    AB_TESTING,
    RECOMMENDED_SETTINGS,
    SYNC_COLOR_LUT,
    PUSHED_SEARCH_ENGINES,
    PUSHED_SDSE,
    CLIENT_UPDATE,
    FACEBOOK_COOKIES,
    ADBLOCK_LIST,
    CLIENT_INFO_REQUIRED,
    FOR_YOUR_INFORMATION,
    HTTP_COOKIES_SYNC,
    THIRD_PARTY_TOOLS_CONFIG,
    SMART_COMPRESSION,
    UNKNOWN;

    public final int id = ordinal();
}
