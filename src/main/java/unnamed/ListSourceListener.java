package unnamed;

/**
 * Told when a feed source list changes.
 */
interface ListSourceListener {
    void onDataChanged();
}
