package unnamed;

/**
 * The attribution tracking config that AppLifecycle hands AppsFlyerTracker: whether tracking may
 * start, and its flags (bit 1: only in the first three launches or first three days).
 */
public final class AppConfig {
    public final boolean enabled;
    public final int flags;

    public AppConfig(boolean enabled, int flags) {
        this.enabled = enabled;
        this.flags = flags;
    }
}
