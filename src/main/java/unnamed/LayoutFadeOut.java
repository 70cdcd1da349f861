/*
 * Fade that hides the icon during the first half of the animation and shows the text layout during
 * the second half. The width reported at the midpoint is grown to fit the text.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Layout;

import com.opera.android.bar.OmnibarRightContainer;

public final class LayoutFadeOut extends OmnibarFadeOverlay {

    final OmnibarRightContainer owner;

    private LayoutFadeOut(OmnibarRightContainer omnibarRightContainer, Drawable drawable, Layout layout) {
        super(omnibarRightContainer, drawable, layout, (byte) 0);
        this.owner = omnibarRightContainer;
    }

    public LayoutFadeOut(OmnibarRightContainer omnibarRightContainer, Drawable drawable, Layout layout, byte b) {
        this(omnibarRightContainer, drawable, layout);
    }

    @Override
    protected final int getTargetWidth() {
        // Width is the text's first line plus padding on both sides (the shift doubles it),
        // rounded up and never below the minimum width. For example, a 40.3 px line with 8 px
        // padding gives ceil(56.3) = 57.
        return (int) Math.max(Math.ceil(this.text.getLineWidth(0) + (OmnibarRightContainer.getPadding(this.owner) << 1)), OmnibarRightContainer.getMinWidth(this.owner));
    }

    @Override
    protected final int getIconAlpha() {
        // Icon alpha goes from 255 to 0 over the first half; at 0.25 it is 127.
        return (int) ((1.0f - (Math.min(0.5f, this.animator.getAnimatedFraction()) * 2.0f)) * 255.0f);
    }

    @Override
    protected final int getTextAlpha() {
        // Text alpha is 0 until the midpoint, then rises to 255; at 0.75 it is 127.
        return (int) (Math.max(0.0f, this.animator.getAnimatedFraction() - 0.5f) * 2.0f * 255.0f);
    }
}
