package unnamed;

final class ScrollDirection {
    protected ScrollDirection() {
    }

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int NONE = 3;
    /** History steps of a ScrollRequest (the back/forward history list): toward newer or older pages. */
    public static final int FORWARD = 4;
    public static final int BACKWARD = 5;

    private static final int[] values = {UP, DOWN, NONE};

    /**
     * Returns UP if given an up scroll amount and DOWN if given a down
     * scroll amount.  Returns NONE if the given scroll amount is less
     * than 1 in absolute value.
     */
    static int directionOf(final float dy) {
        // A negative dy, with the finger moving up, is UP. For example, dy -0.5 gives NONE, -3
        // gives UP and 2 gives DOWN.
        return Math.abs(dy) < 1 ? NONE : dy < 0 ? UP : DOWN;
    }
}
