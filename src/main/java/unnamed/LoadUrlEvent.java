package unnamed;

/**
 * Asks the main activity to open url in the target tab; without a target, the URL is copied.
 */
public class LoadUrlEvent {
    public final String url;
    public final Tab target;
    public final NavigationSource source;

    public LoadUrlEvent(String url, Tab target, NavigationSource source) {
        this.url = url;
        this.target = target;
        this.source = source;
    }
}
