/*
 * Replacement span that measures at zero width and draws nothing, so the characters it covers take
 * no space and do not appear.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class EmptyReplacementSpan extends BaseReplacementSpan {
  private EmptyReplacementSpan() {
  }

  /**
   * The byte argument is ignored.
   */
  public EmptyReplacementSpan(byte unused) {
    this();
  }

  @Override
  protected final int measure(Paint paint, CharSequence text, int start, int end) {
    return 0;
  }

  @Override
  public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
  }
}
