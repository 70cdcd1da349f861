/*
 * Spaces and draws the dividers between rows of a RecyclerView, choosing by the view type of a row
 * and of the row after it. getItemOffsets reserves a bottom gap of dividerHeight, or
 * lastDividerHeight for the last row and for a type 2 row followed by type 5. onDraw paints
 * translucent black rectangles whose height and horizontal extent depend on the same pair of
 * types. In both methods, 7 marks a row with no next row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class DividerDecoration extends RecyclerItemDecoration
{

    /**
     * Black at alpha 51 of 255, about 20% opacity, used for every rectangle drawn.
     */
    private final Paint           fillPaint  = new Paint();
    private final Paint           clearPaint;
    private Context context;

    /**
     * Both heights are read once, in pixels, at construction.
     */
    private int dividerHeight;
    private int lastDividerHeight;

    DividerDecoration(Context context)
    {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.argb(51, 0, 0, 0));
        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.argb(0, 0, 0, 0));
        this.context = context;
        dividerHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.article_divider_height);
        lastDividerHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.article_last_divider_height);
    }

    /**
     * Resolves the resource on every call, so onDraw looks the value up again for each rectangle.
     */
    private float dimen(int dimen)
    {
        return context.getResources().getDimension(dimen);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView's no-position value. Such a view, or one beyond the adapter's count,
        // leaves outRect untouched.
        if (position != -1 && position < parent.getAdapter().getItemCount())
        {
            int viewType = parent.getAdapter().getItemViewType(position);
            // 7 stands for "no following item"
            int _viewType = (position == parent.getAdapter().getItemCount() - 1) ? 7 : parent.getAdapter().getItemViewType(position + 1);
            // && binds tighter than ||, so the last row always gets lastDividerHeight, and
            // otherwise only type 2 followed by type 5 does. For example, type 2 followed by type
            // 1 gets dividerHeight.
            if (viewType == 2 && _viewType == 5 || _viewType == 7)
            {
                outRect.set(0, 0, 0, lastDividerHeight);
            } else
            {
                outRect.set(0, 0, 0, dividerHeight);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        int position = -1;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            position = parent.getChildAdapterPosition(child);
            if (position == -1 || position >= parent.getAdapter().getItemCount())
            {
                // The first child without a valid adapter position ends the loop, so the children
                // after it get no divider this frame.
                break;
            }
            int viewType = parent.getAdapter().getItemViewType(position);
            int _viewType;
            // Here the next row is the next visible child, not adapter position + 1. The last
            // visible child counts as having none, even if more rows exist off screen.
            if (i == childCount - 1)
            {
                _viewType = 7;
            } else
            {
                int nextPosition = parent.getChildAdapterPosition(parent.getChildAt(i + 1));
                _viewType = (nextPosition != -1 && nextPosition < parent.getAdapter().getItemCount())
                        ? parent.getAdapter().getItemViewType(nextPosition) : 7;
            }
            // Type 4 or type 1 above type 1: the bottom divider starts at x = comment_item_intend
            // and runs to the child's right edge.
            if (viewType == 4 && _viewType == 1 || viewType == 1 && _viewType == 1)
            {
                canvas.drawRect(dimen(R.dimen.comment_item_intend), child.getBottom(), child.getRight(),
                        child.getBottom() + dividerHeight, fillPaint);
            } else if (viewType == 5)
            {
                // A type 5 row gets a full-width divider over its own top edge, whatever row
                // follows it.
                canvas.drawRect(parent.getLeft(), child.getTop(), parent.getRight(), child.getTop() + dividerHeight, fillPaint);
            } else if (viewType == 2 && _viewType == 2)
            { 
                // Between two type 2 rows, the divider starts diffbar_width to the right of the
                // child's left edge.
                canvas.drawRect(child.getLeft() + dimen(R.dimen.diffbar_width), child.getBottom(),
                        child.getRight(), child.getBottom() + dividerHeight, fillPaint);
            }
        }
    }
}
