package unnamed;

/**
 * The feature a log message belongs to.
 */
enum LogCategory {
    HINTS,
    APPBOY
}
