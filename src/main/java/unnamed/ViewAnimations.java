/*
 * Static helpers that build horizontal slide and fade animations on one shared easing curve, plus
 * checks that choose a layout variant for the current resources.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public final class ViewAnimations
{

    public static final Interpolator INTERPOLATOR = IoUtils.createInterpolator(0.65F, 0.35F);

    /**
     * Slides view1 by the width of view. With flag true it enters from +width to 0, otherwise it
     * leaves from 0 to -width; a width of 300 gives 300→0 or 0→-300.
     */
    public static ViewPropertyAnimator slide(View view, View view1, boolean flag, int i, int j)
    {
        int l = view.getWidth();
        int k;
        if (flag)
        {
            k = l;
        } else
        {
            k = 0;
        }
        if (flag)
        {
            l = 0;
        } else
        {
            l *= -1;
        }
        view1.setTranslationX(k);
        // setListener(null) clears a listener left by an earlier animation on the same view, and
        // withLayer renders on a hardware layer while the animation runs.
        return view1.animate().setListener(null).setDuration(i).setInterpolator(INTERPOLATOR).setStartDelay(j).translationX(l).withLayer();
    }

    /** Shows view when the animation it is set on starts. */
    public static Animation.AnimationListener visibilityListener(View view)
    {
        return new ViewAnimationListener(view, false);
    }

    public static boolean useVerticalLayout(Resources resources)
    {
        return isTabletOrPortraitWithFlag(resources, 2131427332);
    }

    public static boolean useFullWidthLayout(Resources resources)
    {
        return isTabletOrPortraitWithFlag(resources, 2131427330);
    }

    private static boolean isTabletOrPortraitWithFlag(Resources resources, int i)
    {
        // Tablets always qualify. Otherwise the orientation must be 1 (portrait) and the given
        // boolean resource must be true.
        return DimensionUtils.isTablet() || resources.getConfiguration().orientation == 1 && resources.getBoolean(i);
    }

    public static ViewPropertyAnimator fade(View view, boolean flag, int i, int j)
    {
        float f;
        float f1;
        if (flag)
        {
            f = 0.0F;
        } else
        {
            f = 1.0F;
        }
        if (flag)
        {
            f1 = 1.0F;
        } else
        {
            f1 = 0.0F;
        }
        // The view is made visible before the fade so a fade-in shows on a hidden view. A fade-out
        // leaves it visible at alpha 0.
        view.setVisibility(0);
        view.setAlpha(f);
        return view.animate().setListener(null).setDuration(i).setInterpolator(INTERPOLATOR).setStartDelay(j).alpha(f1).withLayer();
    }

}
