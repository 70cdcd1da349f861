/*
 * Cross-fades two text layouts in the right container. The first layout fades out over the first
 * half of the animation and the second fades in over the second half, so the two never show
 * together. The width reported at the midpoint fits the second layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.Layout;

import com.opera.android.bar.OmnibarRightContainer;

public final class OmnibarCrossFade extends OmnibarFadeAnimator {

    final OmnibarRightContainer host;

    public final Layout firstLayout;

    public final Layout secondLayout;

    private OmnibarCrossFade(OmnibarRightContainer omnibarRightContainer, Layout layout, Layout layout2) {
        super(omnibarRightContainer, (byte) 0);
        this.host = omnibarRightContainer;
        this.firstLayout = layout;
        this.secondLayout = layout2;
    }

    public OmnibarCrossFade(OmnibarRightContainer omnibarRightContainer, Layout layout, Layout layout2, byte b) {
        this(omnibarRightContainer, layout, layout2);
    }

    // Draws the layout centred; the vertical offset uses the drawn layout's own height.
    private void drawLayout(Canvas canvas, Layout layout, int alpha) {
        // Save and restore keep this translation from affecting the other layout's draw. The alpha
        // stays set on the layout's paint after drawing.
        int save = canvas.save();
        canvas.translate((this.host.getWidth() - layout.getWidth()) / 2.0f, (this.host.getHeight() - layout.getHeight()) / 2.0f);
        layout.getPaint().setAlpha(alpha);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected final int getTargetWidth() {
        // First line of the second layout plus padding on both sides, rounded up and never below
        // the minimum. For example, a 100.5 px line with 12 px padding gives 125, unless the
        // minimum is larger.
        return (int) Math.max(Math.ceil(this.secondLayout.getLineWidth(0) + (OmnibarRightContainer.getPadding(this.host) << 1)), OmnibarRightContainer.getMinWidth(this.host));
    }

    @Override
    public final void draw(Canvas canvas) {
        // At fraction 0.5 both alphas are 0, so nothing is drawn at the midpoint. For example, a
        // fraction of 0.2 gives a first alpha of 153 and a second alpha of 0.
        int firstAlpha = (int) ((1.0f - (Math.min(0.5f, this.animator.getAnimatedFraction()) * 2.0f)) * 255.0f);
        int secondAlpha = (int) (Math.max(0.0f, this.animator.getAnimatedFraction() - 0.5f) * 2.0f * 255.0f);
        // A layout at alpha 0 is skipped rather than drawn invisibly.
        if (firstAlpha > 0) {
            drawLayout(canvas, this.firstLayout, firstAlpha);
        }
        if (secondAlpha > 0) {
            drawLayout(canvas, this.secondLayout, secondAlpha);
        }
    }
}
