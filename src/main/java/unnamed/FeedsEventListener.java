package unnamed;

/**
 * Passes changes of the "feeds" setting on to the native favorites.
 */
final class FeedsEventListener {

	final SpeedDialStore store;

	FeedsEventListener(SpeedDialStore store) {
		this.store = store;
	}

	@Subscribe
	public void onFeedsChanged(KeyValuePair3 event) {
		// Events for any other key are ignored, so only "feeds" changes reach the native
		// favorites.
		if (event.key.equals("feeds")) {
			store.favorites.setFeedsSettings(AppSettingsHolder.getSettingsManager().getInt("feeds"));
		}
	}
}
