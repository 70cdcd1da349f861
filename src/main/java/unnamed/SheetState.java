package unnamed;

/**
 * The states of a BaseBottomSheet, in the order it runs through them.
 */
public final class SheetState {
    public static final int HIDDEN = 0;
    public static final int SHOWING = 1;
    public static final int SHOWN = 2;
    public static final int HIDING = 3;

    private SheetState() {
    }
}
