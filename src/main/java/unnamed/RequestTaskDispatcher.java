package unnamed;

/**
 * Takes the task of a hub model's request when the request executes (SyncCoordinator).
 */
public interface RequestTaskDispatcher {
    void onEvent(RequestTask task);
}
