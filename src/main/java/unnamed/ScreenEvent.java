package unnamed;

/**
 * Screen-view event posted on the bus. source is a ScreenEventType value.
 */
public class ScreenEvent {
    public final String url;
    public final int source;

    /** A screen shown that names no URL or kind. */
    public ScreenEvent() {
        this(null, 0);
    }

    public ScreenEvent(String url, int source) {
        this.url = url;
        this.source = source;
    }
}
