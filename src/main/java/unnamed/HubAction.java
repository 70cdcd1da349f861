package unnamed;

/** The hub screen shown, posted as a SizeHolder when its view is created. */
public final class HubAction {
    public static final int SHOWN = 0;
    public static final int CRICKET_NOTIFICATIONS = 1;
    public static final int FIXTURES = 2;

    private HubAction() {
    }
}
