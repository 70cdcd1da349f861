package unnamed;

/**
 * Told when GridMetrics changes the shared grid state (column width, offset, row spacing, item
 * size).
 */
interface SharedStateListener {
    void onChanged();
}
