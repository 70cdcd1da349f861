package unnamed;

/**
 * Posted when a tab starts loading a URL: where from, the URL it showed before, the caller's tag
 * and the navigation record that led there.
 */
public final class LoadStartedEvent extends TabWrapper {
    public final String url;
    public final NavigationSource source;
    public final String previousUrl;
    public final String tag;
    public final NavigationRecord record;

    public LoadStartedEvent(Tab tab, String url, NavigationSource source, String previousUrl, String tag, NavigationRecord record) {
        super(tab);
        this.url = url;
        this.source = source;
        this.previousUrl = previousUrl;
        this.tag = tag;
        this.record = record;
    }
}
