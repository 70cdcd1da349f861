package unnamed;

/**
 * One kind of load (refresh, newer or older items) that a consumer of a stream asked for.
 */
public final class LoadStatus {
    public boolean requested;
    public boolean noFailure;
}
