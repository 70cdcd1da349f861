package unnamed;

/**
 * Forwards setting change events to the fragment so the matching preference row shows the new
 * value.
 */
final class DownloadPrefsListener {

	final DownloadSettingsFragment settings;

	DownloadPrefsListener(DownloadSettingsFragment fragment) {
		settings = fragment;
	}

	@Subscribe
	public final void onSettingChanged(SettingChangedEvent event) {
		// Keys not listed here are ignored. The location key has its own refresh method instead of
		// refreshPreference.
		if (event.key.equals("downloads_disposition"))
			settings.refreshPreference(settings.dispositionPreference);
		else if (event.key.equals("downloads_confirm_all"))
			settings.refreshPreference(settings.confirmAllPreference);
		else if (event.key.equals("downloads_location"))
			settings.refreshLocationPreference();
		else if (event.key.equals("downloads_concurrent_count"))
			settings.refreshPreference(settings.concurrentCountPreference);
		else if (event.key.equals("downloads_notify_paused"))
			settings.refreshPreference(settings.notifyPausedPreference);
	}

}
