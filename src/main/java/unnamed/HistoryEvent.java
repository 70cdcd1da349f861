package unnamed;

/**
 * A page visit recorded in history: the tab, the URL and where the navigation came from.
 */
public final class HistoryEvent {
    public final Tab tab;
    public final String url;
    public final NavigationSource source;

    public HistoryEvent(Tab tab, String url, NavigationSource source) {
        this.tab = tab;
        this.url = url;
        this.source = source;
    }
}
