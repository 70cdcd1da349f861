package unnamed;

/**
 * How a load of news notifications ended.
 */
public enum LoadResult {
    LOADED,
    EMPTY,
    FAILED
}
