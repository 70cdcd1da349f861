package unnamed;

/**
 * Hub data that a view shows while it loads (LoadableView, the hub adapters): whether it holds
 * data, is loading, has completed a load, or has failed.
 */
public interface LiveStatsListener extends ItemObservable {
    boolean isEmpty();

    boolean isLoading();

    boolean isComplete();

    boolean hasFailed();
}
