package unnamed;

/**
 * The startup stages that a StartupTask runs, as 1-based numbers.
 */
public final class StartupStage {
    public static final int TRACKING = 1;
    public static final int SERVICES = 2;
    public static final int WARMUP = 3;
    public static final int NATIVE = 4;
    private static final int[] VALUES = {TRACKING, SERVICES, WARMUP, NATIVE};

    private StartupStage() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
