package unnamed;

public final class ThrottleConfig {

    public final boolean enabled;
    public final int minCount;
    public final int minWindow;
    public final int limit;

    ThrottleConfig(final boolean enabled,
                   final int minCount, final int minWindow, final int limit) {
        this.enabled = enabled;
        // minCount is at least 5 and minWindow at least 2. limit goes through IoUtils.clamp with
        // 0 and 500.
        this.minCount = Math.max(minCount, 5);
        this.minWindow = Math.max(minWindow, 2);
        this.limit = IoUtils.clamp(limit, 0, 500);
    }

}
