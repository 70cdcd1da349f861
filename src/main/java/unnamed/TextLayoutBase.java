/*
 * Base for text elements. It holds the text, the style, a per-instance paint and a line height
 * derived from the shared PaintCache entry. The static factories choose the concrete element:
 * create prefers a three-line StaticTextLayout. createAuto picks BoringTextLayout for boring text,
 * then a single-line StaticTextLayout, then PlainText. EMPTY is a shared empty PlainText that
 * subclasses compare against by identity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.TextPaint;

public abstract class TextLayoutBase
extends BaseLayoutElement
{
	@SuppressLint("StaticFieldLeak")
	public static final TextLayoutBase EMPTY;

	/**
	 * EMPTY needs a style at class load. If none is set yet, a 14dp opaque black default is stored
	 * in TextStyle.fallbackStyle.
	 */
	static
	{
		if (TextStyle.fallbackStyle == null)
		{
			int defaultSize = (int) DimensionUtils.dpToPx(14.0F);
			TextStyle.fallbackStyle = new TextStyle(defaultSize, ColorStateList.valueOf(0xff000000), Typeface.DEFAULT);
		}

		EMPTY = new PlainText(EMPTY_CONTEXT, "", TextStyle.fallbackStyle);
	}

	protected final PaintCache paintCache;
	/**
	 * The style's font line spacing plus its extra spacing.
	 */
	public final int lineHeight;
	public final String text;
	public final TextStyle style;
	private TextPaint cachedPaint;

	/**
	 * Memoizes the shared TextPaint in this instance, so later calls, including createLayout on a
	 * LayoutTask's thread, do not go back to PaintCache.
	 */
	protected final TextPaint getPaint()
	{
		if (cachedPaint == null)
		{
			cachedPaint = paintCache.getPaint(style);
		}

		return cachedPaint;
	}

	TextLayoutBase(Context context, String text, TextStyle style)
	{
		super(context);
		paintCache = PaintCache.getInstance();
		this.text = text;
		this.style = style;

		MainThread.prepare();
		CachedPaint cachedPaint = paintCache.getEntry(style);
		MainThread.prepare();

		// Line spacing is computed once per CachedPaint and shared by every element with that
		// style.
		if (cachedPaint.lineHeight < 0)
		{
			// Passing null returns the font's recommended line spacing without filling a metrics
			// object.
			cachedPaint.lineHeight = cachedPaint.paint.getFontMetricsInt(null);
		}

		this.lineHeight = cachedPaint.lineHeight + style.extraSpacing;
	}

	public static TextLayoutBase create(Context context, String text, TextStyle style, boolean async)
	{
		if (StaticLayoutBuilder.isAvailable())
		{
			// Allows up to three lines here, whereas createAuto uses a single line.
			return new StaticTextLayout(context, text, style, 3, async);
		}

		return createAuto(context, text, style, async);
	}

	public static TextLayoutBase createAuto(Context context, String text, TextStyle style, boolean async)
	{
		// isBoring returns null when the text needs full layout, for example text with a line
		// break or right-to-left characters.
		BoringLayout.Metrics metrics = BoringLayout.isBoring(text, PaintCache.getInstance().getPaint(style));

		if (metrics != null)
		{
			return new BoringTextLayout(context, text, style, metrics, async);
		}

		if (StaticLayoutBuilder.isAvailable())
		{
			return new StaticTextLayout(context, text, style, 1 /* single line */, async);
		}

		return new PlainText(context, text, style);
	}

	@Override
	protected final boolean isEmpty() { return this == EMPTY; }

	abstract TextMetrics getMetrics();

	/**
	 * Waits until any pending background layout has finished.
     */
	abstract void awaitPending();

	/**
	 * Metrics reported while no layout exists: zero lines and baseline 0.
	 */
	static final TextMetrics ZERO_METRICS = new TextMetrics()
    {
        @Override public final int getLineCount() { return 0; }

        @Override public final int getBaseline() { return 0; }
    };
}
