/*
 * Drives the scroll button's flash. As the animated value moves from 0 to 1 and back, the
 * background blends from color 0 to the given color, and the tint blends from the given tint to
 * white.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;

final class TabColorAnimatorListener
        implements ValueAnimator.AnimatorUpdateListener
{
    final StartPageTabBar owner;
    final ArgbEvaluator evaluator;
    final int backgroundColor;
    final int tintColor;

    TabColorAnimatorListener(StartPageTabBar owner, ArgbEvaluator evaluator, int backgroundColor, int tintColor)
    {
        this.owner = owner;
        this.evaluator = evaluator;
        this.backgroundColor = backgroundColor;
        this.tintColor = tintColor;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float fraction = (float) animation.getAnimatedValue();

        // Color 0 is fully transparent, so at fraction 0 the background is clear.
        owner.scrollButton.setBackgroundColor((int) evaluator.evaluate(fraction, 0, backgroundColor));
        owner.scrollButton.setColorFilter((int) evaluator.evaluate(fraction, tintColor, Color.WHITE));
    }
}
