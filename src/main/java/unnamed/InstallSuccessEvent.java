package unnamed;

/**
 * retryCount is the number of retries made before this success.
 */
public final class InstallSuccessEvent {
    public final int retryCount;
    InstallSuccessEvent(int retryCount) { this.retryCount = retryCount; }
}
