/*
 * Text element backed by a StaticLayout with an end ellipsis and a line cap. StaticLayoutBuilder
 * is tried first; when it returns null, a StaticLayout constructor builds the layout instead. Both
 * results are wrapped in CachedWidthLayout.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

final class StaticTextLayout
extends AsyncTextLayout
{
	private final int maxLines;

	StaticTextLayout(Context context, String text, TextStyle style, int maxLines, boolean async)
	{
		super(context, text, style, async);
		this.maxLines = maxLines;
	}

	@Override protected final void onMeasure(int width, int height)
	{
		// A single-line element with unconstrained width (-1) measures the text's desired width
		// rounded up; every other case passes width through.
		super.onMeasure(maxLines == 1 && width == -1 ? (int) Math.ceil(Layout.getDesiredWidth(text, getPaint())) : width, height);
	}

	@Override protected final TextRenderable createLayout(int width)
	{
		String text = this.text;
		TextPaint paint = getPaint();
		TextStyle style = this.style;
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		// Holds style.extraSpacing, the same extra spacing the fallback constructor below receives.
		int lineHeight = style.extraSpacing;
		int wrapWidth = width;
		int maxLines = this.maxLines;
		// Wraps and ellipsizes at the same width, stopping at maxLines.
		StaticLayout layout = StaticLayoutBuilder.create(text, text.length(), paint, width, alignment, lineHeight, TextUtils.TruncateAt.END, wrapWidth, maxLines);

		if (layout != null)
		{
			return new CachedWidthLayout(layout, style);
		}

		// Fallback build with spacing multiplier 1, includepad false and an end ellipsis at width.
		layout = new StaticLayout(text, 0, text.length(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1, style.extraSpacing, false, TextUtils.TruncateAt.END, width);
		return new CachedWidthLayout(layout, style);
	}
}
