package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line of the given colour between the rows of a list, inset on both sides by a
 * dimension resource; optionally one above the first row and one below the last.
 */
final class CommentDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int inset;
    private final boolean top;
    private final boolean bottom;

    CommentDividerDecoration(Context context, int color, int insetRes, boolean top, boolean bottom) {
        paint.setColor(color);
        this.inset = context.getResources().getDimensionPixelSize(insetRes);
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = top && position == 0 ? 1 : 0;
        outRect.bottom = bottom || position < state.getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (top && position == 0) {
                c.drawRect(left, child.getTop() - 1, right, child.getTop(), paint);
            }
            if (bottom || position < state.getItemCount() - 1) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + 1, paint);
            }
        }
    }
}
