/*
 * Hosts a CardContentLayout inside a card view. The content is measured to the available width
 * minus horizontal padding, and this view's height is fixed to the content height plus vertical
 * padding. The content is drawn at the padding offset. Swapping content moves the listener and
 * attach callbacks to the new layout, and onLayout places the start and end side elements relative
 * to the content.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.opera.android.custom_views.CardView;

public final class CardContainer extends CardView implements Invalidatable
{
	public CardContentLayout content = CardContentLayout.DEFAULT;
	/**
	 * Set outside this class; setContent reads it to decide whether to forward onAttach and
	 * onDetach.
	 */
	public boolean attached;

	public CardContainer(Context context)
	{
		super(context);
		// Without this the view skips onDraw, and the content would never be painted.
		setWillNotDraw(false);
	}

	private void layoutContent(int width)
	{
		// A height of -1 makes CardContentLayout derive its own height from its line heights.
		content.measure(width - getPaddingLeft() - getPaddingRight(), -1);
	}

	public final void setContent(CardContentLayout newContent)
	{
		// The old layout loses its listener and is detached before the new one is wired, so each
		// layout gets its attach and detach calls in order.
		if (!content.equals(newContent)) {
			content.setListener(null);
			if (attached) {
				content.onDetach();
			}
			content = newContent;
			content.setListener(this);
			if (attached) {
				content.onAttach();
			}
			// Remeasures right away only if a layout pass has already happened; otherwise the next
			// onMeasure handles it.
			if (ViewUtils.isLaidOut(this)) {
				layoutContent(getMeasuredWidth());
				invalidate();
			}
		}
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		content.draw(getPaddingLeft(), getPaddingTop(), canvas, getDrawableState());
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		layoutContent(View.MeasureSpec.getSize(widthMeasureSpec));
		// Example: content height 60 with top and bottom padding 8 gives an exact height of 76 px.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(content.height + getPaddingTop() + getPaddingBottom(), View.MeasureSpec.EXACTLY));
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		CardContentLayout contentLayout = content;
		int paddingL = getPaddingLeft();
		int paddingT = getPaddingTop();
		int height = contentLayout.height;
		// From the content's right edge it steps back by the badge square (side equal to the
		// content height), the padding and the end element's own width.
		int endX = paddingL + contentLayout.width - height - contentLayout.padding - contentLayout.endElement.width;
		int endY = paddingT + height - (contentLayout.titleElement.height + contentLayout.endElement.height) / 2;
		contentLayout.endElement.place(endX, endY);
		// The start element sits padding pixels to the left of the left padding edge.
		int startX = paddingL - contentLayout.padding;
		int startY = paddingT + height - (contentLayout.titleElement.height + contentLayout.startElement.height) / 2;
		contentLayout.startElement.place(startX, startY);
	}

	@Override
	public final void requestLayout()
	{
		super.requestLayout();
		// content is still null if this runs during the superclass constructor, before field
		// initializers have run.
		if (content != null)
			content.markDirty();
	}
}
