package unnamed;

/**
 * Posted when a tab's back title changes (WebTab): the tab and the text the back button
 * hint shows, empty for the default text.
 */
public final class TitleEvent {
    public final Tab state;
    public final String text;

    public TitleEvent(Tab state, String text) {
        this.state = state;
        this.text = text;
    }
}
