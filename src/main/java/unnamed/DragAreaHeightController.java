package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DragAreaHeightController {
    final Activity activity;
    DragAreaDropButtons buttons;
    int height;
    /** A favorite is being dragged: the drop buttons are up (set by FavoriteEditResult). */
    boolean active;

    DragAreaHeightController(final Activity activity) {
        this.activity = activity;
    }

    /** Ends the drag: the drop buttons go away, as when the favorite is dropped. */
    final void stop() {
        EventBus.post(FavoriteEditResult.empty());
    }

    /** Brings the drop buttons back to rest (no running animation, the set height) before a new show. */
    final void reset() {
        if (buttons != null) {
            buttons.clearAnimation();
        }
        updateHeight();
    }

    /**
     * The height is applied only when buttons exist and it differs, so unchanged values cause no
     * relayout.
     */
    final void updateHeight() {
        if (buttons != null) {
            final ViewGroup.LayoutParams p = buttons.getLayoutParams();
            if (p.height != height) {
                p.height = height;
                buttons.setLayoutParams(p);
            }
        }
    }
}
