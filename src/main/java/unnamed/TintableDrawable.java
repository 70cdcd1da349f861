package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Icon drawable that takes one tint colour and can be resized. The icon is drawn into
 * delegate.bounds, which keeps the wrapped drawable's aspect ratio inside this drawable's box.
 */
public class TintableDrawable extends Drawable {
    public final Delegate delegate;
    private ColorStateList tint;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private int width;
    private int height;

    /**
     * The wrapped icon and the bounds it is drawn into.
     */
    public static final class Delegate {
        public final Drawable drawable;
        public final Rect bounds = new Rect();

        Delegate(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public TintableDrawable(Drawable drawable) {
        delegate = new Delegate(drawable);
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        delegate.bounds.set(0, 0, width, height);
    }

    /**
     * Makes the drawable size by size pixels.
     */
    public void setSize(float size) {
        width = height = Math.round(size);
        onBoundsChange(getBounds());
    }

    /**
     * Scales the drawable to the given height, keeping its aspect ratio.
     */
    public void setTargetHeight(float targetHeight) {
        if (height > 0) {
            width = Math.round(width * targetHeight / height);
        }
        height = Math.round(targetHeight);
        onBoundsChange(getBounds());
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        updateTint();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        updateTint();
    }

    public void setTintColor(int color) {
        setTint(color);
    }

    public void applyTint(int color) {
        setTint(color);
    }

    public void applyColor(int color) {
        setTint(color);
    }

    private boolean updateTint() {
        ColorFilter filter = tint == null ? null
                : new PorterDuffColorFilter(tint.getColorForState(getState(), tint.getDefaultColor()), tintMode);
        delegate.drawable.setColorFilter(filter);
        invalidateSelf();
        return tint != null && tint.isStateful();
    }

    @Override
    public boolean isStateful() {
        return tint != null && tint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateTint();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The icon keeps its aspect ratio and is centred in the bounds.
        int iconWidth = delegate.drawable.getIntrinsicWidth();
        int iconHeight = delegate.drawable.getIntrinsicHeight();
        int w = bounds.width();
        int h = bounds.height();
        if (iconWidth > 0 && iconHeight > 0 && w > 0 && h > 0) {
            float scale = Math.min((float) w / iconWidth, (float) h / iconHeight);
            w = Math.round(iconWidth * scale);
            h = Math.round(iconHeight * scale);
        }
        int left = bounds.left + (bounds.width() - w) / 2;
        int top = bounds.top + (bounds.height() - h) / 2;
        delegate.bounds.set(left, top, left + w, top + h);
        delegate.drawable.setBounds(delegate.bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.drawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        delegate.drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return delegate.drawable.getOpacity();
    }

    @Override
    public Drawable mutate() {
        delegate.drawable.mutate();
        return this;
    }
}
