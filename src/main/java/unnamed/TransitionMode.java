package unnamed;

/**
 * How a fragment transition (FragmentTransitionBuilder.transition) brings its fragment in: the
 * standard way (ALTERNATE on tablets), pushed on the back stack, or added over the current one.
 */
public final class TransitionMode {
    public static final int STANDARD = 0;
    public static final int DEFAULT = STANDARD;
    public static final int ALTERNATE = 1;
    public static final int PUSH = 2;
    public static final int ADD = 3;

    private TransitionMode() {
    }
}
