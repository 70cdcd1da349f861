package unnamed;

/**
 * In shouldPrefer, a rank above the current ad's priority wins.
 */
public interface AdRanker {
    /**
     * Returns the rank of an ad; a negative value rejects it.
     */
    int rank(AdEvent ad);
}
