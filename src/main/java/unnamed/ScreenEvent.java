package unnamed;

/**
 * Screen-view event posted on the bus. source is a ScreenEventType value.
 */
public class ScreenEvent {
    public final String url;
    public final int source;

    public ScreenEvent(String url, int source) {
        this.url = url;
        this.source = source;
    }
}
