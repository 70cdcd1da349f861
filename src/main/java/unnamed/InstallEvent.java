package unnamed;

/**
 * retryCount is the number of retries made before this success.
 */
public final class InstallEvent {
    public final int retryCount;
    InstallEvent(int retryCount) { this.retryCount = retryCount; }
}
