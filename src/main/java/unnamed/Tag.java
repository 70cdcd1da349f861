package unnamed;

/**
 * The rating prompt's kinds (RateAppManager): what the saved-data figure counts (pages or bytes),
 * and the mood the user answered with.
 */
public enum Tag {
    COUNT,
    SIZE,
    HAPPY
}
