/*
 * Base for tiles that show one fixed drawable, supplied by getContentDrawable, centred in the tile
 * bounds and outlined by a border. The text, content-reload and selection-animation hooks are all
 * no-ops.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class IconPlaceholderView extends BaseFavoriteView {
  public IconPlaceholderView(Context context) {
    super(context);
  }

  @Override
  protected final void updateText() {}

  @Override
  protected void drawContent(Canvas canvas, Rect bounds) {
    Drawable d = getContentDrawable();
    canvas.save();
    // Centring uses the drawable's intrinsic size. For example, bounds 64 wide and a drawable 38
    // wide give a left offset of 13.
    canvas.translate(
        bounds.left + ((bounds.width() - d.getIntrinsicWidth()) / 2.0f),
        bounds.top + ((bounds.height() - d.getIntrinsicHeight()) / 2.0f));
    d.draw(canvas);
    canvas.restore();
    // The border is drawn after restoring the canvas, so it lines up with the tile bounds rather
    // than the icon.
    CanvasUtils.drawBorder(
        bounds.left,
        bounds.top,
        bounds.right,
        bounds.bottom,
        1,
        1,
        1,
        1,
        canvas,
        855638016);
  }

  protected abstract Drawable getContentDrawable();

  @Override
  protected final void updateContent(boolean force) {}

  @Override
  protected final void animateSelection(boolean selected, boolean animated) {}
}
