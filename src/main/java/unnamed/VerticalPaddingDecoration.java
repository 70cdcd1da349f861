/*
 * Gives items of a vertical RecyclerView a top padding from one dimension for the first item and
 * from another for the rest, and adds a bottom padding from a third dimension to the last item
 * only; left and right are always zero. AccountPickerDialog uses it for its provider list.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class VerticalPaddingDecoration
		extends RecyclerView.ItemDecoration {

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		View v = view;
		RecyclerView r = parent;

		RecyclerView.ViewHolder vh = r.findContainingViewHolder(v);
		int position = vh.getAdapterPosition();

		int left;
		int top;
		int right;
		int bottom;

		left = 0;
		right = 0;

		// The first item gets its own top padding, the last one an extra bottom padding
		if (position == 0) {
			Resources res = view.getResources();
			int dimenPixelSize = res.getDimensionPixelSize(2131558460);
			top = dimenPixelSize;
		} else {
			Resources res = view.getResources();
			int dimenPixelSize = res.getDimensionPixelSize(2131558462);
			top = dimenPixelSize;
		}

		int totalItemCount = state.getItemCount();

		// Example: in a list of one item, that item is both first and last, so it gets the
		// first-item top padding and the bottom padding; with 3 items, position 2 gets the normal
		// top padding plus the bottom padding.
		if (position == totalItemCount - 1) {
			Resources res = view.getResources();
			int dimenPixelSize = res.getDimensionPixelSize(2131558461);
			bottom = dimenPixelSize;
		} else {
			bottom = 0;
		}

		outRect.set(left, top, right, bottom);
	}
}
