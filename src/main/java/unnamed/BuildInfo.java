package unnamed;

/**
 * Facts about this build. TYPE is FIRST for a development build or RELEASE; only a RELEASE build installs
 * the crash reporter and turns on the enable-crash-reporter switch. This is the shipped release build
 * (CrashReporter reports ReleaseChannel "release" and the store version 35.3.2254.129226).
 */
public final class BuildInfo {
    /** Prefix of log tags. */
    public static final String NAME = "Browser";
    public static final int TYPE = IntFlags.RELEASE;

    /** When this build was installed or updated (IoUtils.getBuildInfo). */
    public final long timestamp;

    BuildInfo(long timestamp) {
        this.timestamp = timestamp;
    }
}
