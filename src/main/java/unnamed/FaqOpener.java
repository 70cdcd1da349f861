package unnamed;

import android.app.Activity;
import android.net.Uri;

/**
 * Opens the help pages (the settings screen's FAQ and help rows): in another browser app when one
 * is there, else in a tab of this one.
 */
final class FaqOpener {
    static final String HELP_URL = "http://www.vendor.example/help/mini/android";
    private final Activity activity;

    FaqOpener(Activity activity) {
        this.activity = activity;
    }

    final void open() {
        EventBus.post(new HelpEvent(HELP_URL));
        if (!AppUtils.openExternally(this.activity, Uri.parse(HELP_URL))) {
            EventBus.post(new NavigationRequest(HELP_URL, NavigationSource.UiLink, (byte) 0));
        }
    }
}
