/*
 * Adds horizontal spacing at the ends of a list: a left offset before the first item, a right
 * offset after the last, and nothing in between.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ListSpacingDecoration extends RecyclerItemDecoration {

    public int edgeSpacing;
    public int itemSpacing;

    private ListSpacingDecoration() {
    }

    ListSpacingDecoration(byte unused) {
        this();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(itemView);
        int count = state.getItemCount();
        // -1 means the view has no adapter position; its offsets are left as passed in.
        if (itemPosition != -1) {
            if (itemPosition == 0) {
                if (count > 1) {
                    outRect.set(this.edgeSpacing, 0, 0, 0);
                } else {
                    // A lone item gets both ends. The right offset subtracts the adapter's 8dp:
                    // itemSpacing 40px at density 2 gives 40 - 16 = 24px.
                    outRect.set(this.edgeSpacing, 0, this.itemSpacing - ListWrapperAdapter.itemSpacing, 0);
                }
            } else if (itemPosition == --count) {
                outRect.set(0, 0, this.itemSpacing - ListWrapperAdapter.itemSpacing, 0);
            }
        }
    }
}
