package unnamed;

/**
 * Asks the main activity to show the city information page; with requiresForeground, only while it is in front.
 */
public class CityInfoRequest {
    public final String title;
    public final String message;
    public final String url;
    public final boolean requiresForeground;

    public CityInfoRequest(String title, String message, String url, boolean requiresForeground) {
        this.title = title;
        this.message = message;
        this.url = url;
        this.requiresForeground = requiresForeground;
    }
}
