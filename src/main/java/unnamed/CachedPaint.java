/*
 * Per-style paint entry shared through PaintCache: an anti-aliased TextPaint plus line height and
 * font metrics, which callers fill lazily.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

final class CachedPaint
{
	final TextPaint paint;
	int lineHeight;
	Paint.FontMetricsInt fontMetrics;

	public CachedPaint(TextStyle style)
	{
		// -1 means not yet computed; TextLayoutBase fills it in on first use.
		lineHeight = -1;
		paint = new TextPaint();
		TextPaint paint = this.paint;
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.density = DimensionUtils.getDensity();
		paint.setTextSize(style.textSize);
		paint.setTypeface(style.typeface);
	}
}
