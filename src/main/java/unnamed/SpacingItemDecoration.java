/*
 * Sets item spacing for a RecyclerView in two modes: a single column when includeHeader is set,
 * otherwise a two-column grid whose outer margins grow by a correction derived from the container
 * width.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerItemDecoration {
    private final boolean includeHeader;
    private final int spacing;
    private final int columnCount;
    private final int containerWidth;

    public SpacingItemDecoration(boolean includeHeader1, int spacing1, int columnCount1,
                                 int containerWidth1) {
        includeHeader = includeHeader1;
        spacing = spacing1;
        columnCount = columnCount1;
        containerWidth = containerWidth1;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                     RecyclerView.State state) {
        int adapterPos = parent.getChildAdapterPosition(view);
        int spacing = this.spacing;
        if (includeHeader) {
            boolean isFirst;
            if (adapterPos == 0) {
                isFirst = true;
            } else {
                isFirst = false;
            }
            // Only the first item gets top spacing and every item gets bottom spacing, so
            // consecutive rows are exactly one spacing apart.
            outRect.top = isFirst ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            int correction;
            boolean hasExtraSpace;
            // Extra horizontal margin when the two columns don't fill the container
            correction = (this.containerWidth - 3 * spacing) / 2;
            if (correction > this.columnCount) {
                hasExtraSpace = true;
            } else {
                hasExtraSpace = false;
            }

            if (hasExtraSpace) {
                correction -= this.columnCount;
            } else {
                correction = 0;
            }

            if (adapterPos < 2) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
            // Even positions form the left column: the outer left margin is spacing plus
            // correction and the inner side is half the spacing, so the two inner halves make one
            // spacing between the columns. Odd positions mirror this. With the example above, an
            // even item gets left 42 and right 5.
            boolean even = (adapterPos & 1) == 0;
            if (!even) {
                outRect.left = spacing / 2;
                outRect.right = spacing + correction;
            } else {
                outRect.left = correction + spacing;
                outRect.right = spacing / 2;
            }
        }
    }
}
