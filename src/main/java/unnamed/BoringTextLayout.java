/*
 * Single-line layout for text that BoringLayout.isBoring accepted, reusing the metrics from that
 * check.
 */
package unnamed;

import android.content.Context;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;

final class BoringTextLayout
extends AsyncTextLayout
{
	private final BoringLayout.Metrics metrics;

	BoringTextLayout(Context context, String text, TextStyle style, BoringLayout.Metrics metrics, boolean async)
	{
		super(context, text, style, async);
		this.metrics = metrics;
	}

	@Override protected final void onMeasure(int width, int height)
	{
		// A width of -1 takes the text's natural width; otherwise the smaller width wins. For
		// example, natural 120 and offered 80 measures 80. Height is always lineHeight.
		super.onMeasure(width == -1 ? metrics.width : Math.min(metrics.width, width), lineHeight);
	}

	@Override protected final TextRenderable createLayout(int width)
	{
		// Ellipsizes at the end when the text is wider than width.
		BoringLayout layout = BoringLayout.make(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1, style.extraSpacing, metrics, true, TextUtils.TruncateAt.END, width);
		return new LayoutWrapper(layout, style);
	}
}
