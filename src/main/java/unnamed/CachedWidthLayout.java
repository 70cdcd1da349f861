/*
 * StaticLayout wrapper whose getWidth is computed once and memoized.
 */
package unnamed;

import android.text.StaticLayout;

final class CachedWidthLayout
extends LayoutWrapper
{
	private int cachedWidth;

	CachedWidthLayout(StaticLayout layout, TextStyle style)
	{
		super(layout, style);
		cachedWidth = -1;
	}

	@Override public final int getWidth()
	{
		if (cachedWidth < 0)
		{
			if (layout.getLineCount() > 1)
			{
				cachedWidth = layout.getWidth();
			}
			else
			{
				// A single line reports its actual line width rounded up (57.3 becomes 58) rather
				// than the full wrap width.
				cachedWidth = (int) Math.ceil(layout.getLineWidth(0));
			}
		}

		return cachedWidth;
	}
}
