package unnamed;

/**
 * Facts about this build. TYPE is FIRST for a development build or RELEASE; only a RELEASE build installs
 * the crash reporter and turns on the enable-crash-reporter switch.
 */
public final class BuildInfo {
    /** Prefix of log tags. */
    public static final String NAME = "OperaMini";
    public static final int TYPE = IntFlags.FIRST;

    private BuildInfo() {
    }
}
