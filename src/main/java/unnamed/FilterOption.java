package unnamed;

/**
 * Named options; FilterOption has exactly two constants.
 */
enum FilterOption {
    EXCEPTIONS,
    GLOB
}
