package unnamed;

/** The find-in-page commands of an IntStringPair navigation command (BrowserEventHandler), as the find-in-page bar posts them. */
public final class NavigationCommandType {
    public static final int SEARCH = 0;
    public static final int NEXT = 1;
    public static final int PREVIOUS = 2;
    public static final int CLEAR = 3;

    private NavigationCommandType() {
    }
}
