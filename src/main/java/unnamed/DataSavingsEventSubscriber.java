/*
 * Turns event-bus notifications into refreshes of the data-savings fragment. A stats update
 * redraws both the compression controls and the history. A setting change first goes to the
 * fragment's change tracker, then may show a snackbar and refresh the controls.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class DataSavingsEventSubscriber {
	final DataSavingsFragment owner;

	private DataSavingsEventSubscriber(DataSavingsFragment fragment) {
		this.owner = fragment;
	}

	DataSavingsEventSubscriber(DataSavingsFragment dataSavingsFragment, byte b) {
		this(dataSavingsFragment);
	}

	@Subscribe
	public final void onDataUsageChanged(StatsUpdatedEvent event) {
		owner.updateCompressionUi();
		owner.updateDataHistory();
	}

	@Subscribe
	public final void onSettingChanged(SettingChangedEvent settingChangedEvent) {
		owner.dataTracker.onSettingChanged(settingChangedEvent);
		SettingsManager settings = AppEnvironment.getSettingsManager();
		// Only a restart key (compression_mode or obml_ad_blocking) changing while compression is
		// available but set to NO_COMPRESSION shows the snackbar.
		if (owner.restartKeys.contains(settingChangedEvent.key) && settings.isCompressionAvailable() && settings.getCompressionMode() == CompressionMode2.NO_COMPRESSION) {
			Snackbar snackbar = Snackbar.make(owner.rootView.getContext(), R.string.compression_pref_disabled_snack_bar, 2500);
			snackbar.persistent = true;
			snackbar.show(true);
		}
		// compression_mode is in both key sets, so one change can show the snackbar and also
		// refresh.
		if (owner.refreshKeys.contains(settingChangedEvent.key)) {
			owner.updateCompressionUi();
		}
	}
}
