/*
 * Listens to the alpha fade that OmniBarAnimator starts on the URL field's fade span. Each frame
 * writes the animated value into the span's animatedAlpha and currentAlpha and makes the field
 * redraw. Start and end post OmniBarEvents for OmniBarProtocol. On end it also clears the
 * controller's alphaAnimator and, when the controller is focused, removes the span from the
 * field's text.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.opera.android.OmniBar;
import com.opera.android.UrlField;

final class OmniBarAlphaListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final OmniBarAnimator controller;

    private OmniBarAlphaListener(OmniBarAnimator controller) {
        this.controller = controller;
    }

    OmniBarAlphaListener(OmniBarAnimator controller, byte ignored) {
        this(controller);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        OmniBar.getFadeSpan(this.controller.bar).animatedAlpha = ((Float) animation.getAnimatedValue()).floatValue();
        // currentAlpha is the starting point updateState reads for the next fade, so a fade cut
        // short is resumed from this value rather than jumping.
        OmniBar.getFadeSpan(this.controller.bar).currentAlpha = OmniBar.getFadeSpan(this.controller.bar).animatedAlpha;
        UrlField urlField = this.controller.bar.urlField;
        int gravity = urlField.getGravity();
        // Re-applying the gravity forces the field to redraw with the new alpha.
        urlField.setGravity(48);
        urlField.setGravity(gravity);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cleared on end; a cancel from updateState also ends the animator, so this runs before
        // the replacement is stored.
        this.controller.alphaAnimator = null;
        // focusedState is read when the fade ends, so it reflects the latest updateState call
        // rather than the one that started this fade.
        if (this.controller.focusedState) {
            this.controller.bar.urlField.getText().removeSpan(OmniBar.getFadeSpan(this.controller.bar));
        }
        EventBus.post(new OmniBarEvent(EventPhase.END, ToolbarItem.OmniBarProtocol));
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        EventBus.post(new OmniBarEvent(EventPhase.START, ToolbarItem.OmniBarProtocol));
    }
}
