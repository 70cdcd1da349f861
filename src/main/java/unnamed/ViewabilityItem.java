package unnamed;

/**
 * getDistanceFromTop is compared across registered items to pick the current one.
 */
public interface ViewabilityItem {
    void prepare();

    void play();

    long getDistanceFromTop();
}
