/*
 * Holds the state of a bottom toolbar slide: the two views, the animator running on each (null
 * when idle), the state being animated toward, and the timing.
 * BottomToolbarController.updateVisibility fills and clears these fields. This class only resolves
 * the duration and interpolator.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public final class ToolbarAnimator {
    public int customDuration;
    public Interpolator customInterpolator;
    final View bottomView;
    ViewPropertyAnimator bottomAnimator;
    final View topView;
    ViewPropertyAnimator topAnimator;
    final VisibilityListener2 listener;
    boolean targetState;
    private final int defaultDuration;
    private final Interpolator defaultInterpolator = new AccelerateDecelerateInterpolator();

    private ToolbarAnimator(View topView, View bottomView, VisibilityListener2 listener) {
        this.topView = topView;
        this.bottomView = bottomView;
        this.listener = listener;
        this.defaultDuration = this.topView.getResources().getInteger(2131558410);
    }

    ToolbarAnimator(View topView, View bottomView, VisibilityListener2 listener, byte unused) {
        this(topView, bottomView, listener);
    }

    final int getDuration() {
        // A custom duration of 0 counts as unset and falls back to the integer resource read at
        // construction.
        return this.customDuration != 0 ? this.customDuration : this.defaultDuration;
    }

    final Interpolator getInterpolator() {
        // A null custom interpolator falls back to the accelerate-decelerate default.
        return this.customInterpolator != null ? this.customInterpolator : this.defaultInterpolator;
    }
}
