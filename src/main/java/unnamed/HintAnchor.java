/*
 * Activity and view id from which AnchorBoundsProvider finds the anchor view.
 */
package unnamed;

import android.app.Activity;

public final class HintAnchor
{
    final Activity activity;
    final int viewId;
    
    public HintAnchor(final Activity activity, final int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }
}
