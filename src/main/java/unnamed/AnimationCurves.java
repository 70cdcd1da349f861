package unnamed;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Animation curves of the browser UI: things coming in decelerate, things going away
 * accelerate, alpha fades run linear, and scale changes and moves use the standard curve.
 */
public final class AnimationCurves {
    public static final Interpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
    public static final Interpolator standardInterpolator = FAST_OUT_SLOW_IN;
    public static final Interpolator interpolator = FAST_OUT_SLOW_IN;
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
    public static final Interpolator ALPHA_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator FADE_INTERPOLATOR = ALPHA_INTERPOLATOR;
    public static final Interpolator FADE_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final Interpolator FADE_OUT_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final Interpolator EXPAND_INTERPOLATOR = FAST_OUT_SLOW_IN;
    public static final Interpolator HIGHLIGHT_INTERPOLATOR = DECELERATE;
    public static final Interpolator SCALE_INTERPOLATOR = FAST_OUT_SLOW_IN;
    public static final Interpolator GROW_INTERPOLATOR = new OvershootInterpolator();
    public static final Interpolator SHRINK_INTERPOLATOR = ACCELERATE;

    private AnimationCurves() {
    }
}
