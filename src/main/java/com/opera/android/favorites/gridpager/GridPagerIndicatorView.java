/*
 * Shows a centered horizontal row of page dots. setPageCount discards the old dots, adds one
 * IndicatorDot per page with a square size and equal margins taken from dimension resources, and
 * selects only the dot at selectedIndex. The row is visible only when there are two or more pages.
 */
package com.opera.android.favorites.gridpager;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndicatorDot;

public class GridPagerIndicatorView extends LinearLayout
{
    /**
     * Holds the same dots as the layout's children, in page order; setPageCount clears and refills
     * both together.
     */
    public final List<View> indicatorViews = new ArrayList<>(0);

    private final int dotMargin;
    private final int dotSize;
    /**
     * Read only inside setPageCount, so changing it later doesn't move the selection until the
     * count is set again.
     */
    public int selectedIndex;

    public GridPagerIndicatorView( Context context )
    {
        this( context, null );
    }

    public GridPagerIndicatorView( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public GridPagerIndicatorView( Context context, AttributeSet attrs, int defStyle  )
    {
        super( context, attrs, defStyle );

        setGravity( Gravity.CENTER );
        setOrientation( HORIZONTAL );

        Resources res = context.getResources();
        // Dot size and dot margin dimension resources
        dotSize = res.getDimensionPixelOffset( 2131558597 );
        dotMargin = res.getDimensionPixelOffset( 2131558595 );
    }

    public final void setPageCount( int pageCount )
    {
        setVisibility( pageCount > 1 ? VISIBLE : GONE );
        indicatorViews.clear();
        removeAllViews();
        // Clamps a stale selection to the last page, e.g. selectedIndex 5 with 3 pages becomes 2;
        // a non-negative index with 0 pages becomes -1, so no dot is selected.
        selectedIndex = selectedIndex >= pageCount ? pageCount - 1 : selectedIndex;
        for ( int i = 0; i < pageCount; i++ ) {
            IndicatorDot item = new IndicatorDot( getContext() );
            LinearLayout.LayoutParams layoutParams = new LayoutParams( dotSize, dotSize );
            layoutParams.setMargins( dotMargin, dotMargin, dotMargin, dotMargin );
            addView( item, layoutParams );
            indicatorViews.add( item );
            if ( i == selectedIndex ) {
                item.setSelected( true );
            } else {
                item.setSelected( false );
            }
        }
    }
}
