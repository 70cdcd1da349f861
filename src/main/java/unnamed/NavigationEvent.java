package unnamed;

/**
 * A screen asked for from the browser's UI (the main menu's bookmarks, history, downloads and
 * add-to-sync entries); posted on the bus. type 3 is a click on the home button.
 */
public final class NavigationEvent {
    public static final NavigationEvent BOOKMARKS = new NavigationEvent(0);
    public static final NavigationEvent HISTORY = new NavigationEvent(1);
    public static final NavigationEvent DOWNLOADS = new NavigationEvent(2);
    public static final NavigationEvent ADD_TO_SYNC = new NavigationEvent(4);

    public final int type;

    private NavigationEvent(int type) {
        this.type = type;
    }
}
