/*
 * Animates the omnibar URL field when its focus or selection changes. updateState returns early
 * unless focus, selection or the bar's displayMode differ from the last call. The span alpha fades
 * toward 1 only when the field is both focused and selected, and toward 0 otherwise. Gaining focus
 * ramps the highlight alpha from 0 to 255 over 100 ms. Each animator's listener clears its field
 * when the animator ends, so a non-null field means that animator has not yet ended.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.opera.android.OmniBar;

public final class OmniBarAnimator {
    ValueAnimator alphaAnimator;
    final OmniBar bar;
    boolean focusedState;
    ValueAnimator highlightAnimator;
    /**
     * Display mode seen on the last call; a change of mode alone is enough to get past the early
     * return.
     */
    private int lastMode;
    private boolean selectedState;

    private OmniBarAnimator(OmniBar bar) {
        this.bar = bar;
        this.focusedState = false;
        this.selectedState = false;
        this.lastMode = DefaultMode.DEFAULT;
    }

    public OmniBarAnimator(OmniBar bar, byte ignored) {
        this(bar);
    }

    public final void updateState(final boolean focused, final boolean selected) {
        if (focused == this.focusedState && selected == this.selectedState && this.bar.displayMode == this.lastMode) {
            return;
        }
        float newAlphaValue;
        // Starting from currentAlpha, which the alpha listener updates each frame, lets a new fade
        // take over mid-way: focused and selected with currentAlpha 0.4 fades from 0.4 to 1.0,
        // while a currentAlpha already at 1.0 starts nothing.
        float alphaMax = OmniBar.getFadeSpan(this.bar).currentAlpha;
        if (focused && selected) {
            newAlphaValue = 1.0f;
        } else {
            newAlphaValue = 0.0f;
        }
        if (alphaMax != newAlphaValue) {
            // One listener object serves as both the update listener and the lifecycle listener.
            final OmniBarAlphaListener alphaListener = new OmniBarAlphaListener(this, (byte) 0);
            if (this.alphaAnimator != null) {
                // On a running animator, cancel calls the old listener's onAnimationEnd, which
                // nulls alphaAnimator and posts its END event before the new animator is stored.
                this.alphaAnimator.cancel();
            }
            this.alphaAnimator = ValueAnimator.ofFloat(new float[]{alphaMax, newAlphaValue});
            this.alphaAnimator.setInterpolator(AnimationCurves.ALPHA_INTERPOLATOR);
            this.alphaAnimator.setDuration((long) OmniBar.getFadeDuration(this.bar));
            this.alphaAnimator.addUpdateListener(alphaListener);
            this.alphaAnimator.addListener(alphaListener);
            this.alphaAnimator.start();
        }
        // Only a change from unfocused to focused starts the highlight; losing focus starts no
        // highlight animation.
        if (focused && !this.focusedState) {
            final OmniBarHighlightListener highlightListener = new OmniBarHighlightListener(this, (byte) 0);
            this.bar.urlField.setHighlightColor(OmniBar.getHighlightColor(this.bar));
            if (this.highlightAnimator != null) {
                this.highlightAnimator.cancel();
            }
            this.highlightAnimator = ValueAnimator.ofInt(new int[]{0, 255});
            this.highlightAnimator.setInterpolator(AnimationCurves.HIGHLIGHT_INTERPOLATOR);
            this.highlightAnimator.setDuration(100);
            if (selected) {
                // When selected, the highlight waits one fade duration, so it begins once a fade
                // started in this call would have finished.
                this.highlightAnimator.setStartDelay((long) OmniBar.getFadeDuration(this.bar));
            }
            this.highlightAnimator.addUpdateListener(highlightListener);
            this.highlightAnimator.addListener(highlightListener);
            this.highlightAnimator.start();
        }
        // State is stored even when no animator started, so repeating the same call returns early.
        this.focusedState = focused;
        this.selectedState = selected;
        this.lastMode = this.bar.displayMode;
    }
}
