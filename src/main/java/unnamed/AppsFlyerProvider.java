/*
 * Fetches a messaging token keyed by the AppsFlyer dev key string. The provider is always enabled,
 * and each token it receives goes to AppsFlyerTracker as the uninstall token.
 */
package unnamed;

import android.content.Context;

final class AppsFlyerProvider extends TokenProvider {
	AppsFlyerProvider(Context context) {
		super(context, context.getString(R.string.apps_flyer_dev_key));
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final void onToken(String str) {
		AppsFlyerTracker.updateUninstallToken(this.context, str);
	}
}
