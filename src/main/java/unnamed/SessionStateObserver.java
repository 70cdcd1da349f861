/*
 * Listens for changes that mark the manager's WebView ready or not ready. When it becomes ready
 * while WebView cookies are queued, it takes both queued lists and passes them to
 * applyWebViewCookies, which now writes them to the WebView cookie store.
 */
package unnamed;

import java.net.HttpCookie;
import java.util.List;

final class SessionStateObserver implements DarkModeListener {
	final PushNotificationManager manager;

	private SessionStateObserver(PushNotificationManager manager) {
		this.manager = manager;
	}

	SessionStateObserver(PushNotificationManager manager, byte unused) {
		this(manager);
	}

	@Override
	public final void onDarkModeChanged(boolean enabled) {
		this.manager.webViewReady = enabled;
		if (this.manager.webViewReady && this.manager.pendingWebViewCookies != null) {
			List<String> savedNames = this.manager.pendingWebViewCookies;
			List<HttpCookie> savedCookies = this.manager.pendingDeletedCookies;
			// Both fields are cleared before the replay so that a later event cannot apply the
			// same cookies a second time.
			this.manager.pendingWebViewCookies = null;
			this.manager.pendingDeletedCookies = null;
			this.manager.applyWebViewCookies(savedNames, savedCookies);
		}
	}
}
