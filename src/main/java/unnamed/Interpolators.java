package unnamed;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Shared animation curves: STANDARD for badge flips, DECELERATE for things coming to rest, and the
 * pull-to-refresh curves (SETTLE back to the open height, SNAP to collapse, RELEASE to close).
 */
public final class Interpolators {
    public static final Interpolator STANDARD = new FastOutSlowInInterpolator();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator decelerate = DECELERATE;
    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    public static final Interpolator SETTLE = new OvershootInterpolator(1.0f);
    public static final Interpolator SNAP = new DecelerateInterpolator(2.0f);
    public static final Interpolator RELEASE = new FastOutSlowInInterpolator();

    private Interpolators() {
    }
}
