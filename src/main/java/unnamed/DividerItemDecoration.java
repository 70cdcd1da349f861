/*
 * Draws a thin divider under each batsman or bowler stats row of a RecyclerView. getItemOffsets
 * reserves one pixel below those rows, and onDraw draws a line along each such row's bottom edge
 * inside its horizontal padding. All other rows get neither space nor a line.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerItemDecoration {

    /**
     * A Paint left at its default stroke width draws a hairline, which fits the one-pixel gap
     * reserved in getItemOffsets.
     */
    private final Paint dividerPaint = new Paint();

    public DividerItemDecoration(Context context) {
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.stats_row_divider));
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int childCount = recyclerView.getChildCount();
        // Only attached children are visited, so rows that have scrolled out of view get no line.
        for (int childNum = 0; childNum < childCount; childNum++) {
            View childAt = recyclerView.getChildAt(childNum);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder =
                        recyclerView.getChildViewHolder(childAt);
                if (viewHolder != null) {
                    if (viewHolder instanceof BowlerStatsViewHolder) {
                        // The line runs from the left padding edge to the right padding edge at
                        // the child's bottom, so it sits in the gap below the row.
                        canvas.drawLine(
                                childAt.getLeft() + childAt.getPaddingLeft(),
                                childAt.getBottom(),
                                childAt.getRight() - childAt.getPaddingRight(),
                                childAt.getBottom(),
                                dividerPaint);
                    } else if (viewHolder instanceof BatsmanStatsViewHolder) {
                        canvas.drawLine(
                                childAt.getLeft() + childAt.getPaddingLeft(),
                                childAt.getBottom(),
                                childAt.getRight() - childAt.getPaddingRight(),
                                childAt.getBottom(),
                                dividerPaint);
                    }
                }
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        // This test must match the holder types checked in onDraw; a row that gets a line but no
        // offset would have the line drawn over its neighbour.
        if (viewHolder != null
                && ((viewHolder instanceof BowlerStatsViewHolder)
                || (viewHolder instanceof BatsmanStatsViewHolder))) {
            // Only the bottom inset is set, leaving the other edges untouched, so each stats row
            // gains exactly one pixel beneath it.
            rect.bottom = 1;
        }
    }
}
