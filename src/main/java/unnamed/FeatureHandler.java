package unnamed;

import android.app.Activity;

/**
 * A migration feature's cached context that runs when its screen is there (WEBVIEW_PASSWORDS: the
 * WebView page host): check answers a FeatureResult (HANDLED: done, the feature is marked seen).
 */
public interface FeatureHandler extends MigrationContext {
    int check(Activity activity, Object argument);
}
