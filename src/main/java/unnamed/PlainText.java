/*
 * Single-line text element drawn directly with Canvas.drawText. onMeasure trims the text and, if
 * it is too wide, cuts it to an estimated prefix plus an ellipsis, storing the result in text2 for
 * onDraw. The instance is its own TextMetrics, with a baseline taken from the font metrics shared
 * in its CachedPaint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

final class PlainText
extends TextLayoutBase
implements TextMetrics
{
	private String text2;
	/**
	 * Stays -1 until getBaseline first computes it.
	 */
	private int cachedAscent = -1;

	PlainText(Context context, String text, TextStyle style)
	{
		super(context, text, style);
		this.text2 = text;
	}

	@Override
	final TextMetrics getMetrics() { return this == EMPTY ? ZERO_METRICS : this; }

	@Override public final int getLineCount() { return 1; }

	@Override public final int getBaseline()
	{
		if (cachedAscent < 0)
		{
			PaintCache paintCache = this.paintCache;
			TextStyle style = this.style;
			CachedPaint cachedPaint;
			MainThread.prepare();
			cachedPaint = paintCache.getEntry(style);
			// Font metrics are fetched once per CachedPaint and reused by every element with the
			// same style.
			if (cachedPaint.fontMetrics == null)
			{
				cachedPaint.fontMetrics = new Paint.FontMetricsInt();
				cachedPaint.paint.getFontMetricsInt(cachedPaint.fontMetrics);
			}

			// FontMetricsInt.top is negative above the baseline, so negating it gives the distance
			// from the top down to the baseline.
			cachedAscent = -cachedPaint.fontMetrics.top;
		}

		return cachedAscent;
	}

	@Override
	final void awaitPending() {}

	@Override protected final void onMeasure(int width, int height)
	{
		if (this == EMPTY || width == 0 || height == 0)
		{
			super.onMeasure(0, 0);
		}
		else
		{
			TextPaint paint = getPaint();
			text2 = text.trim();
			int textWidth = (int) paint.measureText(text2);

			// A width of -1 never truncates; the measured text width is used instead.
			if (width != -1 && textWidth > width)
			{
				int maxWidth = width - (int) getPaint().measureText("\u2026");
				// Proportional estimate of how many characters fit. With width 100, an ellipsis
				// measuring 10 and a 40-character text measuring 200: 90 * 40 / 200 = 18
				// characters are kept.
				final int maxChars = maxWidth * text2.length() / textWidth;
				if (maxChars > 0)
				{
					text2 = (text2.substring(0, maxChars).trim()) + '\u2026';
				}
				else
				{
					// Not even one character fits, so only the ellipsis is drawn.
					text2 = "\u2026";
				}
			}
			else
			{
				width = textWidth;
			}

			// Height is the text size, not lineHeight; truncated text keeps the offered width.
			setSize(width, (int) paint.getTextSize());
		}
	}

	@Override
	public final void onDraw(int left, int top, Canvas canvas, int[] state)
	{
		final int h = height;
		if (this != EMPTY && h != 0)
		{
			TextPaint paint = getPaint();
			style.applyColor(paint, state);
			// top + height is used as the baseline y for drawText.
			canvas.drawText(text2, left, top + h, paint);
		}
	}
}
