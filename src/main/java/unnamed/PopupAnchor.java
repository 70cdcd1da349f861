package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Where an anchored popup goes (AnchoredPopup.showAt): next to view, offset pixels away from it,
 * on the side its gravity names.
 */
final class PopupAnchor implements AnchorProvider {
    final View view;
    final int offset;
    final int gravity;

    PopupAnchor(View view, int offset, int gravity) {
        this.view = view;
        this.offset = offset;
        this.gravity = gravity;
    }

    static boolean hasGravity(int gravity, int flag) {
        return (gravity & flag) == flag;
    }

    /** The view's bounds on screen, grown by the offset above and below. */
    @Override
    public Rect getRect() {
        Rect rect = AnchoredPopupLayout.getScreenRect(view);
        rect.top -= offset;
        rect.bottom += offset;
        return rect;
    }
}
