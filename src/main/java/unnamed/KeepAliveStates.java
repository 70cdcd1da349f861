package unnamed;

/**
 * The states KeepAliveManager moves between: no hub page shown, shown but stopped, and in front.
 */
public final class KeepAliveStates {
    public static final int INACTIVE = 0;
    public static final int BACKGROUND = 1;
    public static final int FOREGROUND = 2;

    private KeepAliveStates() {
    }
}
