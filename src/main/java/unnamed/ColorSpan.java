/*
 * Character style that paints spanned text in the public color field, which is read at every
 * draw-state update.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class ColorSpan extends CharacterStyle implements UpdateAppearance {
  public int color;

  private ColorSpan() {
  }

  /**
   * The byte argument is ignored; color stays 0, which is transparent, until it is assigned.
   */
  public ColorSpan(byte unused) {
    this();
  }

  @Override
  public final void updateDrawState(TextPaint textPaint) {
    textPaint.setColor(color);
  }
}
