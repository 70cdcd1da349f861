/*
 * Hosts the paged favorites grid. It reads FavoriteGridMetrics from its attributes, turns off
 * overscroll effects and keeps the parent from intercepting touches for the length of a gesture.
 * On a configuration change it asks a GridPagerLayoutManager to reset an out-of-range scroll, then
 * notifies configurationListener.
 */
package com.opera.android.favorites.gridpager;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ConfigurationListener;
import unnamed.FavoriteGridMetrics;

public class GridPagerRecyclerView extends RecyclerView {

    public ConfigurationListener configurationListener;

    /**
     * Taken from the metrics' itemResId when the view is built.
     */
    public final int spacing;

    public GridPagerRecyclerView( Context context ) {
        this( context, null );
    }

    public GridPagerRecyclerView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public GridPagerRecyclerView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );

        FavoriteGridMetrics metrics = new FavoriteGridMetrics( getResources() );
        metrics.readAttributes( context, attrs );

        setOverScrollMode( View.OVER_SCROLL_NEVER );
        spacing = metrics.itemResId;
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        switch ( ev.getActionMasked() )
        {
        // ACTION_DOWN claims the gesture, so a scrolling parent doesn't take horizontal swipes
        // away from the pager.
        case 0:
            getParent().requestDisallowInterceptTouchEvent( true );
            break;
        // ACTION_UP and ACTION_CANCEL hand interception back to the parent once the gesture ends.
        case 1:
        case 3:
            getParent().requestDisallowInterceptTouchEvent( false );
            break;
        }
        return super.dispatchTouchEvent( ev );
    }

    @Override
    protected void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        LayoutManager layoutManager = getLayoutManager();
        // The reset runs before the listener, so the listener sees the layout already flagged for
        // the page replay.
        if ( layoutManager != null && layoutManager instanceof GridPagerLayoutManager ) {
            ( (GridPagerLayoutManager) layoutManager ).resetScrollIfOutOfRange();
        }
        if ( configurationListener != null ) {
            configurationListener.onConfigurationChanged();
        }
    }
}
