package unnamed;

/**
 * Told when the content behind a list was updated, so the list refreshes its items.
 */
interface ContentUpdateListener {
    void onContentUpdated();
}
