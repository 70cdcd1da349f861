/*
 * Turns a view's screen rectangle into a zero-height anchor line along its top or bottom edge,
 * pulled inward by a fixed offset.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

/** An {@link AnchorProvider} that gives an offset location near a view */
public final class OffsetViewBounds implements AnchorProvider {
    private final View view;
    private final int offset;
    public final int gravity;
    public final boolean top;

    public OffsetViewBounds(View view, int yOffset, int gravity) {
        // top is true only when all TOP gravity bits are present. In every other case the line is
        // placed on the bottom edge.
        this.top = (gravity & Gravity.TOP) == Gravity.TOP;
        this.gravity = gravity;
        this.view = view;
        offset = yOffset;
    }

    @Override
    public final Rect getRect() {
        Rect anchorPos = AnchoredPopupLayout.getScreenRect(view);
        // The same offset trims both horizontal ends and moves the line inward vertically. A view
        // spanning x 100 to 300 with offset 10 gives a line from 110 to 290.
        int startX = anchorPos.left + offset;
        int endX = anchorPos.right - offset;
        if (top) {
            int startY = anchorPos.top + offset;
            // Top and bottom are set equal, so the rectangle has zero height.
            anchorPos.set(startX, startY, endX, startY);
        } else {
            int endY = anchorPos.bottom - offset;
            anchorPos.set(startX, endY, endX, endY);
        }
        return anchorPos;
    }
}
