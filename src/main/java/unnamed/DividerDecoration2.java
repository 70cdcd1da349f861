/*
 * While the static enabled flag is set, paints a solid rectangle of one fixed color behind each
 * visible child whose view type is the three-image type or one of the three video types. The
 * rectangle spans the full parent width. Drawing happens in onDraw, which runs before the children
 * themselves are drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerDecoration2 extends RecyclerView.ItemDecoration {
    public static boolean enabled = false;
    private final Paint paint = new Paint();

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (enabled) {
            for (int j = 0; j < parent.getChildCount(); j++) {
                View child = parent.getChildAt(j);
                int viewType = parent.getChildViewHolder(child).getItemViewType();
                // Zero marks a child that gets no rectangle.
                int color = 0;
                if (viewType == ThreeImageItem.viewType || viewType == NewsVideoItemModel.VIEW_TYPE_LANDSCAPE || viewType == NewsVideoItemModel.VIEW_TYPE_COMPACT || viewType == NewsVideoItemModel.VIEW_TYPE_REGULAR) {
                    color = -1890762;
                }
                if (color != 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Example: a child with top 100, no translation, top margin 4, height 50 and
                    // bottom margin 6 gives top 96 and bottom 152, and the rectangle ends at 152 +
                    // 4 = 156.
                    int top = (child.getTop() + Math.round(child.getTranslationY())) - layoutParams.topMargin;
                    int bottom = (top + child.getHeight()) + layoutParams.bottomMargin;
                    this.paint.setColor(color);
                    canvas.drawRect(0.0f, (float) top, (float) parent.getWidth(), (float) (layoutParams.topMargin + bottom), this.paint);
                }
            }
        }
    }
}
