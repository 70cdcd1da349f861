/*
 * Shows the "add" tile. It loads a glyph icon, sizes it to a fixed fraction of the tile with the
 * same odd or even pixel count, and paints an overlay drawable beneath it with a fixed label.
 * Centering and the border come from IconTileView.drawContent, which this class calls after
 * painting the overlay.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class AddTileView extends IconTileView {
    private final ResizableDrawable icon;
    private final Drawable overlay;

    public AddTileView(Context context) {
        super(context);
        this.icon = (ResizableDrawable) ResourceUtils.loadDrawable(context, R.string.glyph_speed_dial_add);
        final int size = AppServices.getResources().getDimensionPixelSize(2131558425);
        // Example: size 99 gives floor 60. An odd size with an even floor drops to 59, leaving (99
        // - 59) / 2 = 20 whole pixels on each side.
        final int floor = (int) (size * 0.60845065f);
        // Give the icon the same size parity as the tile so it centers on whole pixels
        final int n = (size % 2 == 0) ? ((floor % 2 == 0) ? floor : (floor - 1)) : ((floor % 2 == 0) ? (floor - 1) : floor);
        // The drawable is mutated before resizing so that the new size is applied to this tile's
        // own drawable state.
        this.icon.mutate();
        this.icon.setSize((float)n);
        this.overlay = ResourceUtils.getDrawable(context, R.drawable.speed_dial_add_overlay);
        this.setText(R.string.favorite_add);
    }

    @Override
    protected final Drawable getIcon() {
        return this.icon;
    }

    @Override
    protected final void drawContent(Canvas canvas, Rect drawable) {
        // Bounds are reset only when the content rect moves. The overlay is drawn first so that
        // the icon and border from super land on top of it.
        if (!drawable.equals((Object)this.overlay.getBounds())) {
            this.overlay.setBounds(drawable);
        }
        this.overlay.draw(canvas);
        super.drawContent(canvas, drawable);
    }
}
