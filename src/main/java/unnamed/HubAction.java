package unnamed;

/** The hub screen shown, posted as a SizeHolder when its view is created. */
public final class HubAction {
    public static final int SHOWN = 0;
    public static final int CRICKET_NOTIFICATIONS = 1;
    public static final int FIXTURES = 2;
    // The names ForegroundTracker's dispatcher gives the codes; 3 to 5 are hub screens of another
    // version, which nothing here posts.
    public static final int FIRST = SHOWN;
    public static final int SECOND = CRICKET_NOTIFICATIONS;
    public static final int THIRD = FIXTURES;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;
    public static final int SIXTH = 5;

    private HubAction() {
    }
}
