package unnamed;

/**
 * An item that reports its own impression to the feed statistics.
 */
public interface Marker {
    void reportImpression();
}
