/*
 * Relays setting-change events to the download settings screen by mapping each known download key
 * to the control it refreshes. The location key refreshes the folder display instead of a
 * preference.
 */
package unnamed;

final class DownloadPrefsListener {

	final DownloadSettingsFragment settings;

	DownloadPrefsListener(DownloadSettingsFragment fragment) {
		settings = fragment;
	}

	@Subscribe
	public final void onSettingChanged(SettingChangedEvent event) {
		// Any key other than these five falls through without refreshing anything.
		if (event.key.equals("downloads_disposition"))
			settings.refreshPreference(settings.statusButton);
		else if (event.key.equals("downloads_confirm_all"))
			settings.refreshPreference(settings.firstSwitch);
		else if (event.key.equals("downloads_location"))
			settings.refreshFolder();
		else if (event.key.equals("downloads_remember_source"))
			settings.refreshPreference(settings.secondSwitch);
		else if (event.key.equals("downloads_notify_paused"))
			settings.refreshPreference(settings.thirdSwitch);
	}

}
