package unnamed;

/**
 * Priority values from highest to lowest: FACEBOOK 100, ADMOB 90, GB 10, RTB 0.
 */
public enum AdNetwork {
    FACEBOOK(100),
    ADMOB(90),
    GB(10),
    RTB(0);

    final int priority;

    AdNetwork(int priority) {
        this.priority = priority;
    }
}
