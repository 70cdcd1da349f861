/*
 * Dimmer callback that hands focus back to the browser activity's content, whichever dimmer fired.
 */
package unnamed;

import com.opera.android.Dimmer;

final class DimmerCloseListener implements DimmerListener {
    final BrowserActivity activity;

    DimmerCloseListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void apply(Dimmer dimmer) {
        activity.focusContent();
    }
}
