/*
 * Eleven loading states, each combining initial, empty or non-empty content with broken and
 * loading flags.
 */
package unnamed;

public enum LoadableState {
    INITIALLY_LOADING,
    INITIALLY_BROKEN,
    INITIALLY_BROKEN_LOADING,
    EMPTY_LOADING,
    EMPTY,
    EMPTY_BROKEN,
    EMPTY_BROKEN_LOADING,
    NON_EMPTY_LOADING,
    NON_EMPTY,
    NON_EMPTY_BROKEN,
    NON_EMPTY_BROKEN_LOADING;
}
