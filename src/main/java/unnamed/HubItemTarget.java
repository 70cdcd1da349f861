package unnamed;

/**
 * Where an opened item goes: NavigationRequest.openMode (DEFAULT, FOREGROUND, BACKGROUND, CURRENT
 * tab, NEW_TAB) and the item groups of ItemType (DEFAULT, SECONDARY, ALTERNATE).
 */
public final class HubItemTarget {
    public static final int DEFAULT = 0;
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;
    public static final int CURRENT = 3;
    public static final int NEW_TAB = 4;
    public static final int SECONDARY = 5;
    public static final int ALTERNATE = 6;

    private HubItemTarget() {
    }
}
