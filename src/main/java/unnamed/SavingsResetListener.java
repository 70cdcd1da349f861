package unnamed;

/**
 * Event listener that resets the data usage savings once and then unregisters itself.
 */
/*pkg*/ final class SavingsResetListener {
    @Subscribe
    public final void onPendingReset(TabStateEvent ev) {
        CompressionStats.resetAllSavings();
        AppSettingsHolder.getSettingsManager().setInt(
                    "pending_initial_savings_reset", 0);
        // Unregisters through the static field, then clears it so the getters stop reporting zero.
        EventBus.unregister(CompressionStats.pendingReset);
        CompressionStats.pendingReset = null;
    }
}
