/*
 * A clickable text span drawn in a fixed text colour, whose background shows highlightColor while
 * ClickSpanMovementMethod has pressed set.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColoredClickableSpan extends ClickableSpan {
  private final int textColor;
  private final int highlightColor;
  boolean pressed;

  public ColoredClickableSpan(int textColor, int highlightColor) {
    this.textColor = textColor;
    this.highlightColor = highlightColor;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // A background of 0 is transparent when not pressed; super is not called, so ClickableSpan's
    // link colour and underline are not applied.
    ds.bgColor = pressed ? highlightColor : 0;
    ds.setColor(textColor);
  }
}
