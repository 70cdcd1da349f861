/*
 * Holds the two animations for one bar of a DataHistoryView: a grow animation and a fade
 * animation. Both start as soon as the object is built. The bar's start and end byte values are
 * kept alongside them, and getAnimatedColor applies the fade progress to a color's alpha.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.opera.android.datasavings.DataHistoryView;

public final class BarAnimator {
    public final ValueAnimator fadeAnimator;
    public final ValueAnimator growAnimator;
    public final DataHistoryView view;
    public final long startValue;
    public final long endValue;

    private BarAnimator(DataHistoryView barGraph, long noCompressionBytes, long originalBytes, long delay) {
        this.view = barGraph;
        this.startValue = noCompressionBytes;
        this.endValue = originalBytes;
        this.growAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.growAnimator.setInterpolator(DataHistoryView.getBarInterpolator());
        // The grow waits the caller's delay and then runs 250 ms. The fade ignores that delay and
        // always runs from 200 ms to 350 ms after construction.
        this.growAnimator.setStartDelay(delay);
        this.growAnimator.setDuration(250);
        this.growAnimator.start();
        this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // A null interpolator makes ValueAnimator run linearly.
        this.fadeAnimator.setInterpolator(null);
        this.fadeAnimator.setStartDelay(200);
        this.fadeAnimator.setDuration(150L);
        this.fadeAnimator.start();
    }

    BarAnimator(DataHistoryView barGraph, long noCompressionBytes, long originalBytes, long delay, byte b) {
        this(barGraph, noCompressionBytes, originalBytes, delay);
    }

    /**
     * Scales only the alpha by the fade fraction and keeps RGB unchanged. For example, alpha 255
     * at fraction 0.5 gives 127.5, which is truncated to 127.
     */
    public final int getAnimatedColor(int color) {
        return Color.argb((int) (((float) Color.alpha(color)) * this.fadeAnimator.getAnimatedFraction()), Color.red(color), Color.green(color), Color.blue(color));
    }
}
