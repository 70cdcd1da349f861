package unnamed;

/**
 * A navigation a tab was asked for: url, referrer, source and tag, plus a flag set once the load
 * has been handed to the page.
 */
final class LoadParams {
    boolean handled;
    public final String url;
    public final String referrer;
    public final NavigationSource source;
    public final String tag;

    public LoadParams(String url, String referrer, NavigationSource source, String tag) {
        this.url = url;
        this.referrer = referrer;
        this.source = source;
        this.tag = tag;
    }
}
