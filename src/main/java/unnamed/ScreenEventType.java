package unnamed;

/**
 * The screen kinds a ScreenEvent's source names.
 */
public final class ScreenEventType {
    public static final int SYNC_LOGIN = 1;

    private ScreenEventType() {
    }
}
