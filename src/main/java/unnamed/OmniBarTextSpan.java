/*
 * Replacement span for omnibar text that shrinks from the full text width down to a slot sized for
 * the mode icon. measure() sets the width from interpolation and saves text and icon offsets in
 * fields, which draw() then reads, so measure has to run first for the current values. draw()
 * paints the text in black at the alpha field and, in WITH_ICON mode, draws the mode icon centered
 * vertically; the icon fades out as alpha rises and is gone by 0.5.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.opera.android.OmniBar;

public final class OmniBarTextSpan extends BaseReplacementSpan {
  private int textOffset;
  private int iconOffset;
  final OmniBar bar;
  public float alpha = 0f;
  public float interpolation = 0f;

  private OmniBarTextSpan(OmniBar bar) {
    this.bar = bar;
  }

  public OmniBarTextSpan(OmniBar bar, byte unused) {
    this(bar);
  }

  @Override
  protected final int measure(Paint paint, CharSequence text, int start, int end) {
    int width = Math.round(paint.measureText(text, start, end));
    // Outside WITH_ICON, targetWidth stays 0, so at interpolation 0 the span collapses to zero
    // width.
    int targetWidth = 0;
    if (bar.mode == DefaultMode.WITH_ICON) {
      targetWidth = OmniBar.getModeIcon(bar).getIntrinsicWidth() + OmniBar.getModeIconSpacing(bar);
    }

    // Interpolates between the icon width and the full text width.
    int spanWidth = Math.round(targetWidth + (width - targetWidth) * interpolation);

    // Example: width 200, targetWidth 40 and interpolation 0.5 give spanWidth 120, textOffset -80
    // and iconOffset 200 - 40 - 80 = 80. The text shifts left so that it ends where the span ends,
    // and the icon fills the span's last 40 pixels.
    textOffset = -(width - spanWidth);
    iconOffset = width - targetWidth + textOffset;

    return spanWidth;
  }

  @Override
  public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    // The color is saved and restored so the change does not carry over to other drawing with this
    // Paint.
    int originalColor = paint.getColor();
    // Text alpha comes from the alpha field truncated to an int; for example, 0.5 gives 127.
    paint.setColor(Color.argb((int) (alpha * 255), 0, 0, 0));
    canvas.drawText(text, start, end, x + textOffset, y, paint);
    paint.setColor(originalColor);

    if (bar.mode == DefaultMode.WITH_ICON) {
      final float alpha = 1 - Math.min(this.alpha * 2f, 1f);
      int left = (int) x + iconOffset;
      // lowerBound is the icon's top edge, centered in the line box; for example, top 0, bottom 48
      // and icon height 24 give round(12) + 0 = 12.
      int lowerBound = Math.round((bottom - top - OmniBar.getModeIcon(bar).getIntrinsicHeight()) / 2f) + top;

      OmniBar.getModeIcon(bar).setBounds(left, lowerBound, left + OmniBar.getModeIcon(bar).getIntrinsicWidth(), lowerBound + OmniBar.getModeIcon(bar).getIntrinsicHeight());
      OmniBar.getModeIcon(bar).setAlpha((int) (alpha * 255));
      OmniBar.getModeIcon(bar).draw(canvas);
    }
  }
}
