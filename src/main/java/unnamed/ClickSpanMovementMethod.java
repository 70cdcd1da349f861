/*
 * Tracks which ColoredClickableSpan is under the finger in a TextView and fires its click on
 * release. onTouchEvent maps each touch to a character offset. setActiveSpan moves the pressed
 * flag between spans and invalidates the view so the span redraws with its highlight. The active
 * span is kept between events.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickSpanMovementMethod extends LinkMovementMethod {
  private static ClickSpanMovementMethod sInstance;

  private ColoredClickableSpan activeSpan;

  public static ClickSpanMovementMethod getInstance() {
    if (sInstance == null) sInstance = new ClickSpanMovementMethod();
    return sInstance;
  }

  /**
   * Invalidates only when the span changes, so repeated MOVE events over one span cause no redraw;
   * at most one span is pressed at a time.
   */
  private void setActiveSpan(TextView view, ColoredClickableSpan span) {
    if (span != activeSpan) {
      view.invalidate();
      if (activeSpan != null) activeSpan.pressed = false;
      activeSpan = span;
      if (activeSpan != null) activeSpan.pressed = true;
    }
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    int action = event.getAction();
    // Cancel clears the pressed state; CANCEL is not in the list below, so it then returns false.
    if (action == MotionEvent.ACTION_CANCEL) setActiveSpan(widget, null);
    if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN ||
            action == MotionEvent.ACTION_MOVE) {
      // Converts the touch into layout coordinates by adding scroll and removing padding. Example:
      // x 50, scrollX 0 and total left padding 16 give 34.
      int x = (int) event.getX();
      int y = (int) event.getY();
      x += widget.getScrollX();
      y += widget.getScrollY();
      x -= widget.getTotalPaddingLeft();
      y -= widget.getTotalPaddingTop();
      ColoredClickableSpan[] link = null;
      // Touches above the text or past the view height find no span.
      if (y >= 0 && y < widget.getHeight()) {
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int left = (int) layout.getLineLeft(line);
        int right = (int) layout.getLineRight(line);
        // Outside the line's drawn extent no offset is taken, so blank space after a short line
        // does not hit a span.
        if (x >= left && x <= right) {
          int off = layout.getOffsetForHorizontal(line, x);
          link = buffer.getSpans(off, off, ColoredClickableSpan.class);
        }
      }
      // Only the first span at the offset is used.
      if (link != null && link.length != 0) {
        setActiveSpan(widget, link[0]);
        if (action == MotionEvent.ACTION_UP) {
          link[0].onClick(widget);
          setActiveSpan(widget, null);
        }
        return true;
      } else setActiveSpan(widget, null);
    }
    // super.onTouchEvent is never called; any event that does not land on a span returns false.
    return false;
  }
}
