/*
 * Analytics event kinds, each with a short code and a String.format pattern for its arguments.
 * AnalyticsTracker.reportEvent reports the code alone when there are no arguments, and
 * code:formatted otherwise. The one-argument constructor defaults the pattern to %s, so
 * SETTING_CHANGED with key theme and value dark reports sc:theme=dark, while THEME_CHANGED takes a
 * single value.
 */
package unnamed;

enum AnalyticsEvent {
    DOWNLOAD_STATUS_CHANGED("gdsc"),
    FEATURE_ACTIVATED("gfa"),
    INSTALL_FAILED("gif"),
    MAIN_ACTIVITY_VISIBLE_CHANGED("gmav"),
    USAGE_DATA_UPDATED("gudu", "%s=%d"),
    STARTPAGE_ACTIVE_CHANGED("hac"),
    FAVORITE_ACTIVATED("hfa"),
    DISCOVER_ARTICLE_CLICKED("hdac"),
    DISCOVER_ARTICLE_IMPRESSION("hdai"),
    FEED_ARTICLE_CLICKED("hfac"),
    FEED_ARTICLE_IMPRESSION("hfai"),
    FEED_CATEGORY_CHANGED("hfcc"),
    NEWS_SOURCE_CHANGED("hfns"),
    SEARCH_CATEGORY_CHANGED("occ"),
    COOLDIAL_OPENED("oco"),
    OMNIBAR_FOCUS_CHANGED("ofc"),
    OMNI_SEARCH("os"),
    SUGGESTION_CLICKED("osc"),
    VIEW_CLICKED("vc"),
    VIEW_LONG_CLICKED("vlc"),
    SETTING_CHANGED("sc", "%s=%s"),
    LANGUAGE_CHANGED("slc"),
    THEME_CHANGED("stc"),
    TAB_ADDED("ta"),
    TAB_CLOSED_ALL("tca"),
    TAB_COUNT_CHANGED("tcc", "t=%d|p=%d"),
    TAB_CLOSED_OTHER("tco"),
    TAB_LOADING_CHANGED("tlc"),
    TAB_REMOVED("tr");
    
    public final String code;
    public final String format;

    private AnalyticsEvent(String code) {
        this(code, "%s");
    }

    private AnalyticsEvent(String code, String format) {
        this.code = code;
        this.format = format;
    }
}
