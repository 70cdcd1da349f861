package unnamed;

/**
 * A tracked data request that its owner observes: loading, complete or failed, and when its data
 * expires.
 */
public interface RequestHandle extends ItemObservable {
    /** The time after which the loaded data counts as outdated and is fetched again. */
    void setTimeout(long timeout);

    /** Fetches the data now. */
    void execute();

    boolean isLoading();

    boolean isComplete();

    boolean hasFailed();

    /** The time (ms) after which the data counts as outdated. */
    long expiresAt();
}
