/*
 * Fade animation that draws one icon and one text layout, both centred in the container. Each gets
 * an alpha from the subclass on every frame, and the subclass decides which one fades in and which
 * fades out.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;

import com.opera.android.bar.OmnibarRightContainer;

public abstract class OmnibarFadeOverlay extends OmnibarFadeAnimator {

    final OmnibarRightContainer host;

    public final Drawable icon;

    public final Layout text;

    private OmnibarFadeOverlay(OmnibarRightContainer omnibarRightContainer, Drawable drawable, Layout layout) {
        super(omnibarRightContainer, (byte) 0);
        this.host = omnibarRightContainer;
        // mutate() gives this drawable its own state, so setting its alpha does not change other
        // drawables made from the same resource.
        this.icon = drawable.mutate();
        this.text = layout;
    }

    OmnibarFadeOverlay(OmnibarRightContainer omnibarRightContainer, Drawable drawable, Layout layout, byte b) {
        this(omnibarRightContainer, drawable, layout);
    }

    protected abstract int getIconAlpha();

    protected abstract int getTextAlpha();

    @Override
    public final void draw(Canvas canvas) {
        int d = getIconAlpha();
        int e = getTextAlpha();
        int i;
        // Either part is skipped when its alpha is 0.
        if (d > 0) {
            i = canvas.save();
            // Centres the icon using its intrinsic size. For example, a 48x40 container and a
            // 24x24 icon give a translation of (12, 8).
            canvas.translate((this.host.getWidth() - this.icon.getIntrinsicWidth()) / 2.0f, (this.host.getHeight() - this.icon.getIntrinsicHeight()) / 2.0f);
            this.icon.setAlpha(d);
            this.icon.draw(canvas);
            canvas.restoreToCount(i);
        }
        if (e > 0) {
            i = canvas.save();
            canvas.translate((this.host.getWidth() - this.text.getWidth()) / 2.0f, (this.host.getHeight() - this.text.getHeight()) / 2.0f);
            // The alpha is set on the layout's paint and stays there after drawing.
            this.text.getPaint().setAlpha(e);
            this.text.draw(canvas);
            canvas.restoreToCount(i);
        }
    }
}
