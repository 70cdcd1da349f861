/*
 * Maps each touch to a text offset, marks the ColorClickableSpan found there as pressed, and
 * clicks it on release. getInstance lazily creates one shared instance, whose single active span
 * is shared by the widgets using it.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

// highlights the touched ColorClickableSpan and clicks it when the touch is released

public final class SpanLinkMovementMethod extends LinkMovementMethod {
	private static SpanLinkMovementMethod instance;

	public static SpanLinkMovementMethod getInstance() {
		if (instance == null) {
			instance = new SpanLinkMovementMethod();
		}
		return instance;
	}

	private ColorClickableSpan activeSpan;

	/**
	 * The invalidate makes updateDrawState repaint the changed highlight; the old span is
	 * unpressed before the new one is pressed.
	 */
	private void setActiveSpan(TextView textView, ColorClickableSpan span) {
		if (span != activeSpan) {
			textView.invalidate();
			if (activeSpan != null) {
				activeSpan.pressed = false;
			}
			activeSpan = span;
			if (activeSpan != null) {
				activeSpan.pressed = true;
			}
		}
	}

	@Override
	public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL) {
			setActiveSpan(widget, null);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Moves the touch into layout coordinates by adding scroll and removing padding; a
			// touch at x 50 with left padding 16 and no scroll gives 34.
			int x = (int)event.getX() + widget.getScrollX() - widget.getTotalPaddingLeft();
			int y = (int)event.getY() + widget.getScrollY() - widget.getTotalPaddingTop();

			ColorClickableSpan[] links = null;
			if (y >= 0 && y < widget.getHeight()) {
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int lineStart = (int)layout.getLineLeft(line);
				int lineEnd = (int)layout.getLineRight(line);
				if (x >= lineStart && x <= lineEnd) { // do not make spans 'sticky' to single-line link text
					int off = layout.getOffsetForHorizontal(line, x);
					links = buffer.getSpans(off, off, ColorClickableSpan.class);
				}
			}

			if (links != null && links.length != 0) {
				setActiveSpan(widget, links[0]);
				// On release the span is clicked and then cleared, so its highlight does not
				// remain after the click.
				if (action == MotionEvent.ACTION_UP) {
					links[0].onClick(widget);
					setActiveSpan(widget, null);
				}
				return true;
			} else {
				setActiveSpan(widget, null);
			}
		}
		// Touches outside a span and other actions return false; the inherited LinkMovementMethod
		// handling is not called.
		return false;
	}
}
