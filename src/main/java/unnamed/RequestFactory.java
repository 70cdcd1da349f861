package unnamed;

/**
 * Makes the tracked request handle of a hub model object (SyncCoordinator): without a timeout, or
 * with the time after which its data counts as outdated.
 */
public interface RequestFactory {
    RequestHandle createRequest(RequestTask task);

    RequestHandle createTimedRequest(RequestTask task, long timeout);
}
