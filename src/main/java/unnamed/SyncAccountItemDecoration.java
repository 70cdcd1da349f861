/*
 * Adds vertical spacing around rows: the first row gets top padding, later rows get a gap above,
 * and the last row gets bottom padding.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SyncAccountItemDecoration
        extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        int position =
                parent.getChildAdapterPosition(view);
        // With three items: row 0 gets menu_item_top_padding, rows 1 and 2 get menu_item_padding,
        // and row 2 also gets menu_item_bottom_padding; a single row gets both top and bottom
        // padding.
        outRect.set(0,
                (position == 0)
                ? view.getResources().getDimensionPixelSize(R.dimen.menu_item_top_padding)
                : view.getResources().getDimensionPixelSize(R.dimen.menu_item_padding),
                0,
                (position == state.getItemCount() - 1)
                ? view.getResources().getDimensionPixelSize(R.dimen.menu_item_bottom_padding)
                : 0);
    }

}
