package unnamed;

/**
 * Drops the cached network values on each snapshot ConnectivityMonitor publishes (it publishes
 * when the network state changes).
 */
final class CacheResetListener implements NetworkSnapshotListener {

    @Override
    public final void onNetworkChanged(NetworkSnapshot snapshot) {
        StatsReporter.resetCaches();
    }
}
