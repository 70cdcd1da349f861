package unnamed;

/**
 * Drops the cached network values only when the new state reports a change.
 */
final class CacheResetListener implements NetworkListener {

    @Override
    public final void onNetworkChanged(FeatureSet state) {
        if (state.isChanged()) {
            StatsReporter.resetCaches();
        }
    }
}
