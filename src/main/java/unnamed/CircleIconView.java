/*
 * Thumbnail view that draws its icons as circles: the frame, the bitmap crop and the text fallback
 * icon all use half the relevant side as the corner radius.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class CircleIconView extends ThumbnailView {
  public CircleIconView(Context context, int size) {
    super(context, size);
  }

  @Override protected final void drawFrame(Canvas canvas, Rect bounds) {
    final int min = Math.min(bounds.width(), bounds.height());
    // A radius of half the shorter side turns the rounded border into a circle drawn in
    // translucent black, one unit wide.
    CanvasUtils.drawRoundedBorder(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom,
        min / 2f, 0x33000000, 1);
  }

  @Override protected final Bitmap processThumbnail(Bitmap bitmap) {
    if (bitmap == null) return null;
    int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
    // Crops to a square on the shorter side. For example, a 120x80 bitmap becomes an 80x80
    // thumbnail with radius 40.
    return CanvasUtils.createThumbnail(min / 2f, bitmap, min, min);
  }

  @Override protected final TextIconDrawable createIconDrawable(String iconSequence,
      SiteIconStyle iconStyle) {
    // The text icon fills the full size square with radius size/2, so it is round too.
    return new TextIconDrawable(getContext(), size, size, size / 2f, iconStyle.color,
        IconFactory.forUrl(getContext(), iconSequence));
  }
}
