/*
 * Handles one settings request for FeedSettingsController. It subscribes to the user loader. On
 * each user change it either returns stored settings or runs a fetch through the cache's execute.
 * Fetched settings are written to newsfeed preferences before they reach the result callback. A
 * failed fetch falls back to stored settings, and cancel only suppresses delivery.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

final class SettingsObserver implements Observer, Subscriber, FetchCallback {
	final FeedSettingsController owner;

	private final ResultCallback<NewsBackendSettings> callback;
	private boolean cancelled;

	@Override
	public final void onReset() {
		NewsFeedPrefs store = owner.store;
		// Removes every key onSettings writes and clears the stored reasons, then asks the owner
		// to reload.
		AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit().remove("duration_threshold").remove("percent_threshold").remove("enable_local_push")
				.remove("enable_native_push").remove("enable_comments").remove("enable_video_theater")
				.remove("enable_news_bar").apply();
		store.saveReasons((Map) null, (Map) null);
		owner.reload();
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
	}

	@Override
	public final void onChanged(Object obj) {
		final UserEndpoint session = (UserEndpoint)obj;

		if(session == null) {
			this.deliver(null);
		} else {
			owner.session = session;
			// Once a delivery has happened, stored settings are reused; if none are stored, a
			// fetch still runs.
			if(!owner.needsRefresh) {
				NewsBackendSettings settings = owner.store.getPushSettings();
				if(settings != null) {
					this.deliver(settings);
					return;
				}
			}

			owner.cache.execute(new Runnable() {
				@Override
				public final void run() {
					// Reads owner.session when the task runs, which can be a newer user than the
					// one that queued it.
					if(owner.session != null) {
						SettingsFetcher settingsFetcher = new SettingsFetcher(new RequestOptions(owner.env, (byte)0), owner.session, owner.cache);
						settingsFetcher.fetch(SettingsObserver.this);
					} else {
						deliver(null);
					}
				}
			});
		}
	}

	SettingsObserver(FeedSettingsController owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
		owner.registry.subscribe(this);
	}

	final void deliver(NewsBackendSettings settings) {
		// After cancel, results are dropped and needsRefresh keeps its value.
		if(!cancelled) {
			owner.needsRefresh = false;
			callback.onResult(settings);
		}
	}

	@Override
	public final void onSettings(NewsBackendSettings settings) {
		NewsFeedPrefs store = owner.store;
		SharedPreferences.Editor editor = AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit();

		// Absent thresholds leave earlier stored values in place, while all five flags are always
		// overwritten.
		if(settings.durationThreshold != null) {
			editor.putInt("duration_threshold", settings.durationThreshold.intValue());
		}

		if(settings.percentThreshold != null) {
			editor.putInt("percent_threshold", settings.percentThreshold.intValue());
		}

		store.saveReasons(settings.reasons, settings.reasonLabels);

		editor.putBoolean("enable_local_push", settings.enableLocalPush);
		editor.putBoolean("enable_native_push", settings.enableNativePush);
		editor.putBoolean("enable_comments", settings.enableComments);
		editor.putBoolean("enable_video_theater", settings.enableVideoTheater);
		editor.putBoolean("enable_news_bar", settings.enableNewsBar);

		editor.apply();

		this.deliver(settings);
	}

	@Override
	public final void onFailure() {
		// The fallback to stored settings can itself be null.
		this.deliver(owner.store.getPushSettings());
	}
}
