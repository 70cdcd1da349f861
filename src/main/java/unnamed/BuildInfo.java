package unnamed;

/**
 * Facts about this build. TYPE is FIRST for a development build or RELEASE; only a RELEASE build installs
 * the crash reporter and turns on the enable-crash-reporter switch.
 */
public final class BuildInfo {
    /** Prefix of log tags. */
    public static final String NAME = "OperaMini";
    public static final int TYPE = IntFlags.FIRST;

    /** When this build was installed or updated (IoUtils.getBuildInfo). */
    public final long timestamp;

    BuildInfo(long timestamp) {
        this.timestamp = timestamp;
    }
}
