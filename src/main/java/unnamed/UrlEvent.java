package unnamed;

/**
 * Posted when a URL is opened; inApp tells whether it opened in the browser itself.
 */
public final class UrlEvent {
    public final String url;
    public final boolean inApp;

    public UrlEvent(String url, boolean inApp) {
        this.url = url;
        this.inApp = inApp;
    }
}
