/*
 * Fade that hides the text layout during the first half of the animation and shows the icon during
 * the second half. The width reported at the midpoint is the container's minimum width.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Layout;

import com.opera.android.bar.OmnibarRightContainer;

public final class DrawableFadeIn extends OmnibarFadeOverlay {

    final OmnibarRightContainer owner;

    private DrawableFadeIn(OmnibarRightContainer omnibarRightContainer, Layout layout, Drawable drawable) {
        // The superclass takes the drawable before the layout, so the arguments are passed in a
        // different order.
        super(omnibarRightContainer, drawable, layout, (byte) 0);
        this.owner = omnibarRightContainer;
    }

    public DrawableFadeIn(OmnibarRightContainer omnibarRightContainer, Layout layout, Drawable drawable, byte b) {
        this(omnibarRightContainer, layout, drawable);
    }

    @Override
    protected final int getTargetWidth() {
        return OmnibarRightContainer.getMinWidth(this.owner);
    }

    @Override
    protected final int getTextAlpha() {
        // Alpha falls from 255 at fraction 0 to 0 at fraction 0.5 and then stays at 0. For
        // example, a fraction of 0.25 gives (1 - 0.5) * 255 = 127.
        return (int) ((1.0f - (Math.min(0.5f, this.animator.getAnimatedFraction()) * 2.0f)) * 255.0f);
    }

    @Override
    protected final int getIconAlpha() {
        // Alpha stays at 0 until fraction 0.5, then rises to 255 at fraction 1. For example, 0.75
        // gives 0.25 * 2 * 255 = 127.
        return (int) (Math.max(0.0f, this.animator.getAnimatedFraction() - 0.5f) * 2.0f * 255.0f);
    }
}
