package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.R;

/**
 * A RecyclerView whose edges fade out. As the start page's tab strip it also draws the pager's
 * position under the tabs: the pager sets pagePosition and pageOffset (0..1 towards the next tab)
 * and invalidates.
 */
public class FadingRecyclerView extends RecyclerView {
    public int pagePosition;
    public float pageOffset;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);

    public FadingRecyclerView(Context context) {
        this(context, null);
    }

    public FadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalFadingEdgeEnabled(true);
        indicatorPaint.setColor(getResources().getColor(R.color.tab_strip_indicator));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        LayoutManager layout = getLayoutManager();
        View tab = layout == null ? null : layout.findViewByPosition(pagePosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = layout.findViewByPosition(pagePosition + 1);
        if (next != null) {
            left += (next.getLeft() - left) * pageOffset;
            right += (next.getRight() - right) * pageOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
