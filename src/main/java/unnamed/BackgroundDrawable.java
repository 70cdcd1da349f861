/*
 * Compound drawable that paints a favourite tile. It asks its owner view to draw the tile content
 * into the owner's drawableBounds, then draws the owner's indicator drawable over the same bounds.
 * Both are scaled when the current size differs from the base size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class BackgroundDrawable extends Drawable {
  final BaseFavoriteView owner;

  BackgroundDrawable(BaseFavoriteView owner) {
    this.owner = owner;
  }

  @Override
  public final void draw(Canvas canvas) {
    boolean scale = this.owner.currentSize != this.owner.baseSize;
    if (scale) {
      // The scale factor is current size over base size, pivoting at the base square's centre. For
      // example, base 64 and current 72 give 1.125 around (32, 32).
      float s = ((float) this.owner.currentSize) / ((float) this.owner.baseSize);
      canvas.save();
      canvas.scale(s, s, ((float) this.owner.baseSize) / 2.0f, ((float) this.owner.baseSize) / 2.0f);
    }
    // Content is drawn first so the indicator ends up on top of it.
    this.owner.drawContent(canvas, this.owner.drawableBounds);
    if (!this.owner.drawableBounds.equals(this.owner.indicatorDrawable.getBounds())) {
      this.owner.indicatorDrawable.setBounds(this.owner.drawableBounds);
    }
    this.owner.indicatorDrawable.draw(canvas);
    if (scale) {
      canvas.restore();
    }
  }

  @Override
  public final int getOpacity() {
    // The tile and indicator may have transparent areas.
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public final void setAlpha(int alpha) {}

  @Override
  public final void setColorFilter(ColorFilter cf) {}

  @Override
  public final int getIntrinsicHeight() {
    return this.owner.currentSize;
  }

  @Override
  public final int getIntrinsicWidth() {
    // The width is the current tile size plus the inset on each side, minus the view's horizontal
    // padding. This matches the inset-minus-padding offset used to build drawableBounds.
    return (this.owner.currentSize + (this.owner.leftInset * 2))
        - this.owner.getPaddingLeft()
        - this.owner.getPaddingRight();
  }
}
