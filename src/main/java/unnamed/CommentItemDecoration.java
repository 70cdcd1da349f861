package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Indents reply rows and draws the thread bar beside them. */
final class CommentItemDecoration extends RecyclerView.ItemDecoration {
    private final int indent;
    private final int barWidth;
    private final Paint paint = new Paint();

    CommentItemDecoration(Context context) {
        indent = context.getResources().getDimensionPixelSize(R.dimen.comment_item_intend);
        barWidth = context.getResources().getDimensionPixelSize(R.dimen.diffbar_width);
        paint.setColor(0xFFDADCE0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildViewHolder(view) instanceof ReplyViewHolder) outRect.left = indent;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildViewHolder(child) instanceof ReplyViewHolder) {
                int left = indent - 2 * barWidth;
                canvas.drawRect(left, child.getTop(), left + barWidth, child.getBottom(), paint);
            }
        }
    }
}
