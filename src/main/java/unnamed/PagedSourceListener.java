package unnamed;

/**
 * Told when a PagedDataSource changes what it can load (e.g. it ran out of older items).
 */
interface PagedSourceListener {
    void onChanged();
}
