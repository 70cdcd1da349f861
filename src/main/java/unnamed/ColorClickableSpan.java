/*
 * A clickable span that sets its text color on every draw and fills its background color only
 * while pressed is true, which SpanLinkMovementMethod toggles.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorClickableSpan extends ClickableSpan {
	private final int textColor;
	private final int backgroundColor;

	boolean pressed;

	public ColorClickableSpan(int textColor, int backgroundColor) {
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.bgColor = pressed ? backgroundColor : 0;
		ds.setColor(textColor);
	}
}
