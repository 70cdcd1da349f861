package unnamed;

/**
 * The corner a popup grows from or shrinks to in ScaleAnimations.
 */
public final class PivotPosition {
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int BOTTOM_RIGHT = 3;

    private PivotPosition() {
    }
}
