/*
 * While the static showSeparators flag is set, paints a full-width rectangle in one fixed color
 * behind each visible child whose view type is one of the video types.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SeparatorItemDecoration extends ItemDecoration {
	public static boolean showSeparators;
	private final Paint paint = new Paint();


	@Override
	public final void b(Canvas c, RecyclerView parent, State state) {
		super.b(c, parent, state);

		if (!showSeparators) return;

		for (int i = 0, e = parent.getChildCount(); i < e; i++) {
			View child = parent.getChildAt(i);
			int type = parent.getChildViewHolder(child).getItemViewType();

			// Video items get a colored background
			int color;
			if (type != VideoSlideItem.viewType
					&& type != NewsVideoItem.TYPE_LANDSCAPE
					&& type != NewsVideoItem.TYPE_PORTRAIT
					&& type != NewsVideoItem.TYPE_SQUARE) {
				color = 0;
			} else {
				color = 0xFFE32636;
			}

			if (color == 0) continue;

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The rectangle spans the child's margins and translation. For example, top 100,
			// translationY 4.4, margins of 8 and height 200 give y1 96 and y2 312.
			int y1 = child.getTop() + Math.round(child.getTranslationY()) - params.topMargin;
			int y2 = y1 + child.getHeight() + params.bottomMargin + params.topMargin;

			paint.setColor(color);
			c.drawRect(0f, y1, parent.getWidth(), y2, paint);
		}
	}
}
