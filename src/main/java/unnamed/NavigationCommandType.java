package unnamed;

/** The find-in-page commands of an IntStringPair navigation command (BrowserEventHandler). */
final class NavigationCommandType {
    static final int SEARCH = 0;
    static final int NEXT = 1;
    static final int PREVIOUS = 2;
    static final int CLEAR = 3;

    private NavigationCommandType() {
    }
}
