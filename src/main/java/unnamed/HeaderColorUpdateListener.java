/*
 * Handles each frame of the header colour animation in MatchDetailsFragment. It turns the animated
 * fraction into a colour between startColor and endColor and puts that colour on both drawables,
 * so the header and the tab strip always show the same colour.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class HeaderColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ArgbEvaluator evaluator;
    final int startColor;
    final int endColor;
    final ColorDrawable drawable;
    final ColorDrawable secondDrawable;
    final MatchDetailsFragment fragment;

    HeaderColorUpdateListener(MatchDetailsFragment fragment1,
                              ArgbEvaluator evaluator2, int startColor2, int endColor2,
                              ColorDrawable drawable2, ColorDrawable secondDrawable2) {
        this.fragment = fragment1;
        evaluator = evaluator2;
        startColor = startColor2;
        endColor = endColor2;
        drawable = drawable2;
        secondDrawable = secondDrawable2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is a Float because the animator is built with ValueAnimator.ofFloat(0, 1); a
        // fraction of 0.5 gives a colour halfway between the two ends, channel by channel.
        float percent = (Float) animation.getAnimatedValue();

        int color = (Integer) evaluator.evaluate(percent, startColor, endColor);
        drawable.setColor(color);
        secondDrawable.setColor(color);
    }
}
