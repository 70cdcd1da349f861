/*
 * Compound drawable that draws a tile's picture by calling back into it. It paints the tile's
 * drawContent and then its indicator in drawBounds, scaling both when the applied size differs
 * from the configured size. Intrinsic size comes from the tile's current size and padding, so the
 * TextView reserves room for the picture above the text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class ScaledDrawable extends Drawable {
    /**
     * Read on every draw, so changes to the tile's size, drawBounds or indicator show up on the
     * next draw.
     */
    final BaseTileView tile;

    private ScaledDrawable(BaseTileView baseTileView) {
        this.tile = baseTileView;
    }

    ScaledDrawable(BaseTileView baseTileView, final byte b) {
        this(baseTileView);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Scale the content when the applied size differs from the configured size
        final int n = (tile.currentSize != tile.size) ? 1 : 0;
        if (n != 0) {
            // Example: currentSize 90 and size 100 scale by 0.9 around (50, 50).
            final float n2 = tile.currentSize / (float)tile.size;
            canvas.save();
            canvas.scale(n2, n2, tile.size / 2.0f, tile.size / 2.0f);
        }
        tile.drawContent(canvas, tile.drawBounds);
        // The indicator gets the same rect as the content, so both scale together.
        if (!tile.drawBounds.equals((Object)tile.indicator.getBounds())) {
            tile.indicator.setBounds(tile.drawBounds);
        }
        tile.indicator.draw(canvas);
        if (n != 0) {
            canvas.restore();
        }
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // The tile and indicator may have transparent areas.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth() {
        // Example: currentSize 100, horizontalPadding 20 and padding 8 on each side give 124.
        return tile.currentSize + tile.horizontalPadding * 2 - tile.getPaddingLeft() - tile.getPaddingRight();
    }

    @Override
    public final int getIntrinsicHeight() {
        return tile.currentSize;
    }
}
