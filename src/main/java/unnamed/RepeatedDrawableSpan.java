/*
 * Replaces a span of text with a drawable drawn count times side by side at its intrinsic size,
 * padded on both sides and centred vertically in the line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class RepeatedDrawableSpan extends BaseReplacementSpan {
	private final int count;
	private final Drawable drawable;
	private final int padding;

	public RepeatedDrawableSpan(Drawable drawable, int count, int padding) {
		this.drawable = drawable;
		this.count = count;
		this.padding = padding;
	}

	@Override
	protected final int measure(Paint paint, CharSequence text, int start, int end) {
		// Width covers the padding on both sides plus one intrinsic width per copy: a 16-pixel
		// drawable drawn 3 times with padding 4 gives 56.
		return padding*2 + drawable.getIntrinsicWidth()*count;
	}

	@Override
	public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		int intrinsicHeight = drawable.getIntrinsicHeight();
		// Shifts top by half the spare line height, rounded: in a line from 0 to 30, a 16-pixel
		// drawable starts at 7.
		top += Math.round((bottom - top - intrinsicHeight)/2f);

		int intrinsicWidth = drawable.getIntrinsicWidth();

		// Bounds stay at the origin and positioning comes only from translating the canvas; the
		// int cast drops the fractional part of x.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		canvas.save();
		canvas.translate((int) x + padding, top);

		for(int i = 0; i < count; ++i) {
			drawable.draw(canvas);
			// Advances by one intrinsic width so the next copy sits directly after this one, with
			// no gap.
			canvas.translate(intrinsicWidth, 0f);
		}

		// Undoes all the translations so later drawing on the canvas is unaffected.
		canvas.restore();
	}
}
