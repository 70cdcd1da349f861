/*
 * Turns the anchor's view, looked up in its activity on each call, into a screen-coordinate Rect
 * for the popup.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class AnchorBoundsProvider implements AnchorProvider
{
    private final Rect bounds;
    private final int[] location;
    private final HintAnchor target;
    final PopupHint owner;
    
    public AnchorBoundsProvider(final PopupHint owner, final HintAnchor target) {
        this.owner = owner;
        this.bounds = new Rect();
        this.location = new int[2];
        this.target = target;
    }
    
    @Override
    public final Rect getRect() {
        final HintAnchor target = this.target;
        final View viewById = target.activity.findViewById(target.viewId);
        // Remeasures only if the view exists and AFLogger.e is false or nothing is cached;
        // otherwise the last bounds are returned. A 100x50 view at (10, 20) gives (10, 20, 110,
        // 70).
        if (viewById != null && (!AFLogger.e(viewById) || this.bounds.isEmpty())) {
            viewById.getLocationOnScreen(this.location);
            this.bounds.left = this.location[0];
            this.bounds.top = this.location[1];
            this.bounds.right = this.location[0] + viewById.getWidth();
            this.bounds.bottom = this.location[1] + viewById.getHeight();
        }
        return this.bounds;
    }
}
