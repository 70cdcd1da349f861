package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * A square icon whose side can be set (setSize); it draws at (0, 0) with that side, so callers
 * translate the canvas to place it.
 */
public class ResizableDrawable extends DrawableWrapper {
    private int size;

    public ResizableDrawable(Drawable icon) {
        super(icon);
        setSize(icon.getIntrinsicWidth());
    }

    public final void setSize(float side) {
        size = Math.round(side);
        setBounds(0, 0, size, size);
    }

    /** Draws the icon in the given colour (ProgressCircle's centre icon takes its text colour). */
    public final void applyColor(int color) {
        setTint(color);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
