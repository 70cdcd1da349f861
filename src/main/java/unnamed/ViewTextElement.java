/*
 * Layout element that measures and positions an Android View and draws nothing itself. Measuring
 * turns the offered size into MeasureSpecs and adopts the View's measured size. place then lays
 * the View out at that size.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class ViewTextElement
extends BaseLayoutElement
{
	@SuppressLint("StaticFieldLeak")
	static final ViewTextElement EMPTY = new ViewTextElement(EMPTY_CONTEXT);
	/**
	 * Null means empty: isEmpty, onMeasure and place all test it.
	 */
	private final View view = null;

	private ViewTextElement(Context context)
	{
		super(context);
	}

	@Override protected final boolean isEmpty() { return view == null; }

	@Override protected final void onMeasure(int width, int height)
	{
		if (view == null)
		{
			super.onMeasure(0, 0);
		}
		else
		{
			// When width is -1, both specs are UNSPECIFIED so the View chooses its own size.
			// Otherwise they are EXACTLY the offered width and height.
			int wspec = width == -1 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
			int hspec = width == -1 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
			view.measure(wspec, hspec);
			setSize(view.getMeasuredWidth(), view.getMeasuredHeight());
		}
	}

	@Override
	protected final void onDraw(int left, int top, Canvas canvas, int[] paletteData) {}

	public final void place(int left, int top)
	{
		if (view != null)
		{
			// Uses the width and height set during measuring, so this must be called after
			// onMeasure.
			view.layout(left, top, left + width, top + height);
		}
	}
}
