package unnamed;

/**
 * A tab started loading a URL: the main activity's loading view follows it.
 */
public final class TabDataEvent {
    public final Tab tab;
    public final String url;
    public final NavigationSource source;
    public final String title;
    public final String headers;
    public final NavigationRecord postData;

    public TabDataEvent(Tab tab, String url, NavigationSource source, String title, String headers, NavigationRecord postData) {
        this.tab = tab;
        this.url = url;
        this.source = source;
        this.title = title;
        this.headers = headers;
        this.postData = postData;
    }
}
