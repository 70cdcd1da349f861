/*
 * Item decoration that splits a fixed horizontal spacing across the columns of the nested card
 * list and can force every item to one width. CardGridViewHolder builds a fresh one on each layout
 * change.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

final class CardGridSpacingDecoration extends RecyclerItemDecoration {
   final CardGridViewHolder owner;
   private int spanCount;
   private int spacing;
   private boolean reversed;
   /**
    * Pixel width forced on every child; 0 leaves layout widths untouched.
    */
   private int fixedWidth;

   CardGridSpacingDecoration(CardGridViewHolder owner, int spanCount, int spacing, int fixedWidth) {
      this.owner = owner;
      this.spanCount = spanCount;
      this.spacing = spacing;
      this.reversed = false;
      this.fixedWidth = fixedWidth;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Column is the adapter position modulo the span count, so spanCount must be at least 1.
      int column = parent.getChildAdapterPosition(view) % this.spanCount;
      if(this.fixedWidth != 0) {
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         layoutParams.width = this.fixedWidth;
         view.setLayoutParams(layoutParams);
      }

      if(this.reversed) {
         outRect.left = this.spacing - this.spacing * column / this.spanCount;
         int spacingValue = this.spacing;
         int nextColumn = column + 1;
         outRect.right = nextColumn * spacingValue / this.spanCount;
      } else {
         // Integer division spreads spacing so that each inner gap (right of one column plus left
         // of the next) equals spacing exactly and the outer edges get 0. For example, spacing 8
         // and spanCount 3 give (left, right) of (0, 6), (2, 3) and (5, 0) for columns 0, 1 and 2.
         outRect.left = this.spacing * column / this.spanCount;
         int spacingValue = this.spacing;
         int nextColumn = column + 1;
         outRect.right = spacingValue - nextColumn * this.spacing / this.spanCount;
      }
   }
}
