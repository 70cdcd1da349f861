/*
 * Dimmer callback that closes the browser activity's menu at once, whichever dimmer fired.
 */
package unnamed;

import com.opera.android.Dimmer;

final class DimmerOpenListener implements DimmerListener {
    final BrowserActivity activity;

    DimmerOpenListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void apply(Dimmer dimmer) {
        activity.closeMenuNow();
    }
}
