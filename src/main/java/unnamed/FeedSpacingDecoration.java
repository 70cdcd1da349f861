/*
 * Item decoration that sets only the bottom offset, to the card_spacing dimension, and only for
 * children whose view holder is a SectionViewHolder; it leaves all other offsets alone.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FeedSpacingDecoration extends RecyclerItemDecoration {
    // Adds bottom spacing below section view holders only.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State recyclerState) {
        if (recyclerView.getChildViewHolder(view) instanceof SectionViewHolder) {
            rect.bottom = view.getResources().getDimensionPixelSize(R.dimen.card_spacing);
        }
    }
}
