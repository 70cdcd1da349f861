package unnamed;

/**
 * What a hub list shows (ObservingRecyclerView, LoadableView): before its first load, empty, or with
 * items, each also while loading again or after a failed load.
 */
public enum ListState {
    INITIALLY_LOADING,
    INITIALLY_BROKEN,
    INITIALLY_BROKEN_LOADING,
    EMPTY,
    EMPTY_LOADING,
    EMPTY_BROKEN,
    EMPTY_BROKEN_LOADING,
    NON_EMPTY,
    NON_EMPTY_LOADING,
    NON_EMPTY_BROKEN,
    NON_EMPTY_BROKEN_LOADING
}
