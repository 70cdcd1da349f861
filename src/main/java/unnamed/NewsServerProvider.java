/*
 * Fetches the news server's messaging token and stores it through UnsentTrackingStore. It stays
 * inactive until ThirdPartyToolsConfig reports ready through onReady.
 */
package unnamed;

import android.content.Context;

final class NewsServerProvider extends TokenProvider implements ContentListener {
	private boolean registered;

	NewsServerProvider(Context context) {
		// Passes the explicit preferences name "fcm" instead of the default "fcm_" plus the sender
		// id.
		super(context, context.getResources().getString(R.string.news_server_sender_id), "fcm");
		UnsentTrackingStore.start();
		ThirdPartyToolsConfig.getInstance().addListener(this);
	}

	@Override
	public final boolean isEnabled() {
		boolean z = true;
		if (!this.registered) {
			return false;
		}
		// Enabled only when the config content is verbose, notifications are on and the saved news
		// source is NewsFeed.
		if (!(ThirdPartyToolsConfig.getInstance().getContentUnchecked()).verbose || !NotificationSettingObserver.isNotificationsEnabled(AppSettingsHolder.getSettingsManager()) || NewsSourceTracker.getSavedSource() != NewsSource.NewsFeed) {
			z = false;
		}
		return z;
	}

	@Override
	public final void onToken(String str) {
		UnsentTrackingStore.setFcmToken(str);
	}

	@Override
	public final void onReady(boolean z) {
		// Until this first call, refresh does nothing, so no register or unregister is issued
		// before the config is ready.
		this.registered = true;
		refresh();
	}

	@Override
	final void refresh() {
		if (this.registered) {
			super.refresh();
		}
	}
}
