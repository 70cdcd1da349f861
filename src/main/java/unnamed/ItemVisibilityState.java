package unnamed;

import android.graphics.Rect;

/**
 * Cached results for one ItemVisibilityTracker. Both start dirty, so the first read computes them.
 */
final class ItemVisibilityState {
    final ItemVisibilityTracker owner;
    boolean percentageDirty = true;
    boolean rectDirty = true;
    int cachedPercentage;
    // true when no visible rect is available
    boolean visibleRectValid;
    final Rect visibleRect = new Rect();

    ItemVisibilityState(ItemVisibilityTracker owner) {
        this.owner = owner;
    }
}
