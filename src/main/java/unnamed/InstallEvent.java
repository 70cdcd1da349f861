package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class InstallEvent {
    public final int retryCount;

    public InstallEvent(int retryCount) {
        this.retryCount = retryCount;
    }
}
