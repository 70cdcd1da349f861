/*
 * Base for tiles that show a single drawable centered in the content rect with a one-pixel border.
 * Subclasses only provide getIcon. Refresh, text and highlight are final no-ops here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class IconTileView extends BaseTileView {
    public IconTileView(Context context) {
        super(context);
    }

    protected abstract Drawable getIcon();

    @Override
    protected void drawContent(Canvas canvas, Rect rect) {
        final Drawable icon = getIcon();
        canvas.save();
        // The icon is centered by its intrinsic size. Example: a 100-wide rect with a 60-wide icon
        // starts it at left + 20.
        final float centerX = rect.left + (rect.width() - icon.getIntrinsicWidth()) / 2.0f;
        final float centerY = rect.top + (rect.height() - icon.getIntrinsicHeight()) / 2.0f;
        canvas.translate(centerX, centerY);
        icon.draw(canvas);
        canvas.restore();
        // Drawn after restore, so the border uses the untranslated rect coordinates.
        CanvasUtils.drawBorder(rect.left, rect.top, rect.right, rect.bottom, 1, 1, 1, 1, canvas, 855638016);
    }

    @Override
    protected final void refresh(boolean b) {
    }

    @Override
    public final void updateText() {
    }

    @Override
    protected final void animateHighlight(boolean b, boolean b2) {
    }
}
