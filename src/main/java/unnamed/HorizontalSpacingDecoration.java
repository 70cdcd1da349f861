/*
 * Gives the middle items of a horizontal RecyclerView left and right spacing from a single
 * dimension resource, while the first and last items get none. Top and bottom offsets are always
 * zero. Example: with 5 items, positions 1 to 3 get the spacing on both sides.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HorizontalSpacingDecoration
		extends RecyclerView.ItemDecoration {

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		View v = view;
		RecyclerView r = parent;

		RecyclerView.ViewHolder vh = r.findContainingViewHolder(v);
		// A position of -1 matches neither end, so it falls into the spacing branch.
		int position = vh.getAdapterPosition();
		int totalItemCount = state.getItemCount();

		int left;
		int right;

		// Only items between the first and the last one get horizontal spacing
		if (position == 0) {
			left = 0;
			right = 0;
		} else if (position == totalItemCount - 1) {
			left = 0;
			right = 0;
		} else {
			Resources res = view.getResources();
			int dimenPixelSize = res.getDimensionPixelSize(2131558463);
			left = dimenPixelSize;

			res = view.getResources();
			dimenPixelSize = res.getDimensionPixelSize(2131558463);
			right = dimenPixelSize;
		}

		int bottom = 0;
		int top = 0;
		outRect.set(left, top, right, bottom);
	}
}
