package unnamed;

import android.animation.Animator;
import android.view.Gravity;
import android.view.View;

/**
 * The main menu's show animation: it grows in from the corner it opens at.
 */
public final class MenuAnimations {
    private MenuAnimations() {
    }

    /** anchor is one of AnchorPoint's gravities (a top or bottom, left or right corner). */
    public static Animator createShowAnimator(View menu, int anchor) {
        boolean bottom = (anchor & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        boolean right = (anchor & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        int pivot = bottom ? (right ? PivotPosition.BOTTOM_RIGHT : PivotPosition.BOTTOM_LEFT)
                : (right ? PivotPosition.TOP_RIGHT : PivotPosition.TOP_LEFT);
        return ScaleAnimations.scaleIn(menu, pivot);
    }
}
