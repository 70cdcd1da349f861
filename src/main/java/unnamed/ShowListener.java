package unnamed;

/**
 * Stops listening for news source changes once the source is ready.
 */
public final class ShowListener implements NewsSourceListener {

    @Override
    public final void onSourceChanged(NewsSource feature) {
        // After removal, later source changes are no longer delivered to this listener.
        if (AppUtils.isReady(feature)) {
            // we have no use for this listener now
            FeatureServices.getFeatureManager().removeListener(this);
        }
    }
}
