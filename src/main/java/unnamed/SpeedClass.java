package unnamed;

/**
 * The link speed classes of NetworkSnapshot.getSpeedClass().
 */
public final class SpeedClass {
    public static final int UNKNOWN = 0;
    public static final int SLOW = 1;
    public static final int MEDIUM = 2;
    public static final int FAST = 3;

    private SpeedClass() {
    }
}
