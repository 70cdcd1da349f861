package unnamed;

/**
 * Process-wide feature bits; bit 1 is set once the native library is up, so native probes
 * (CpuUtils) run only then.
 */
public final class FeatureFlags {
    private static int flags;

    public static synchronized boolean isEnabled(int flag) {
        return (flags & flag) != 0;
    }

    public static synchronized void enable(int flag) {
        flags |= flag;
    }
}
