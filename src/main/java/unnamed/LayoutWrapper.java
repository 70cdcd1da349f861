/*
 * Adapts an android.text.Layout to TextRenderable, drawing it at an offset with the style's colour
 * for the given state.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.Layout;

class LayoutWrapper
implements TextRenderable
{
	protected final Layout layout;
	public final TextStyle style;

	LayoutWrapper(Layout layout, TextStyle style)
	{
		this.layout = layout;
		this.style = style;
	}

	@Override public final void draw(int offsetX, int offsetY, Canvas canvas, int[] state)
	{
		// Saving and then restoring to the returned count keeps the translation from leaking into
		// later drawing on this canvas.
		final int save = canvas.save();
		canvas.translate(offsetX, offsetY);
		style.applyColor(layout.getPaint(), state);
		layout.draw(canvas);
		canvas.restoreToCount(save);
	}

	/**
	 * Not final, because CachedWidthLayout overrides it.
	 */
	@Override public int getWidth() { return layout.getWidth(); }

	/**
	 * Baseline of the first line, measured from the layout's top.
	 */
	@Override public final int getBaseline() { return layout.getLineBaseline(0); }

	@Override public final int getLineCount() { return layout.getLineCount(); }
}
