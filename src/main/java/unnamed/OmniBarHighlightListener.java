/*
 * Feeds the highlight animator's 0 to 255 value into the URL field's highlight color each frame,
 * and posts OmniBarEvents for OmniBarSelection on start and end. On end it clears the controller's
 * highlightAnimator, which is the field OmniBarAnimator checks before it cancels.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;

import com.opera.android.OmniBar;
import com.opera.android.UrlField;

final class OmniBarHighlightListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final OmniBarAnimator controller;

    private OmniBarHighlightListener(OmniBarAnimator controller) {
        this.controller = controller;
    }

    OmniBarHighlightListener(OmniBarAnimator controller, byte ignored) {
        this(controller);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int alpha = ((Integer) animation.getAnimatedValue()).intValue();
        UrlField urlField = this.controller.bar.urlField;
        int color = OmniBar.getHighlightColor(this.controller.bar);
        // Color.argb(alpha, 0, 0, 0) sets only the alpha byte, and OR-ing keeps the base color's
        // RGB. Alpha bits can only be added: alpha 0x80 with 0x00FF0000 gives 0x80FF0000, while an
        // opaque base color stays opaque.
        urlField.setHighlightColor(Color.argb(alpha, 0, 0, 0) | color);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.controller.highlightAnimator = null;
        EventBus.post(new OmniBarEvent(EventPhase.END, ToolbarItem.OmniBarSelection));
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        EventBus.post(new OmniBarEvent(EventPhase.START, ToolbarItem.OmniBarSelection));
    }
}
