/*
 * Lays out adapter items as a horizontally paged grid of rowCount by columnCount cells, with one
 * page per full view width. onMeasure sizes the cells and the gap between them, and
 * onLayoutChildren gives each position a row and column. layoutVisibleItems then places the
 * children that lie within about a page of scrollOffset. scrollHorizontallyBy clamps and applies
 * scrolling, while resetScrollIfOutOfRange and needsScrollReset make the next layout scroll back
 * to the page of the last visible item.
 */
package com.opera.android.favorites.gridpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.AppServices;
import unnamed.GridItem;
import unnamed.PageListener;

public class GridPagerLayoutManager extends RecyclerView.LayoutManager
{
    /**
     * Set by each layout pass to the position of the last item found visible, not to a page
     * number; the reset code divides it by pageSize to get the page.
     */
    public int pageIndex;
    public PageListener pageListener;
    /**
     * When true, detaching drops all views and also clears the recycler's cache.
     */
    public boolean recycleOnDetach;
    /**
     * Run once at the end of the next full layout, after positions and scroll have settled.
     */
    public Runnable pendingAction;
    private int cellWidth;
    private final int columnCount;
    private int itemGap;
    /**
     * One GridItem per adapter position, holding a 1-based row and a 0-based column within its
     * page.
     */
    private ArrayList<GridItem> items = new ArrayList<>();
    /**
     * Width recorded at the first layout and at each reset, compared against the current width to
     * detect a width change between layouts.
     */
    private int lastWidth;
    private int maxScrollOffset;
    private boolean needsScrollReset;
    private final int pageSize;
    private final int rowCount;
    /**
     * Horizontal scroll in pixels, kept between 0 and maxScrollOffset by scrollHorizontallyBy.
     */
    private int scrollOffset;


    public GridPagerLayoutManager( int rows, int columns )
    {
        rowCount = rows;
        columnCount = columns;
        pageSize = columnCount * rowCount;

        // Card width dimension resource
        cellWidth = AppServices.getResources().getDimensionPixelOffset( 2131558592 );
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        // -2 is WRAP_CONTENT for both dimensions.
        return new RecyclerView.LayoutParams( -2, -2 );
    }

    @Override
    public void onLayoutChildren( RecyclerView.Recycler recycler, RecyclerView.State state )
    {
        // With no items every child is returned to the recycler; pre-layout passes are skipped
        // entirely.
        if ( getItemCount() == 0 ) {
            removeAndRecycleAllViews( recycler );
        } else if ( !state.isPreLayout() ) {
            // Start of the last page: for 10 items at 8 per page, ceil(10/8) - 1 = 1, so scrolling
            // stops one width in.
            maxScrollOffset = ( (int) Math.ceil( (float) getItemCount() / pageSize ) - 1 ) * getWidth();
            // Only the first layout records the width; later widths are compared against it below.
            lastWidth = lastWidth == 0 ? getWidth() : lastWidth;

            detachAndScrapAttachedViews( recycler );

            items.clear();
            for ( int i = 0, n = getItemCount(); i < n; i++ ) {
                // With 2 rows and 4 columns, position 10 is slot 2 on the second page, so it gets
                // row 1 and column 2.
                GridItem rd = new GridItem( this, (byte) 0 );
                int position = i % pageSize;
                rd.row = position / columnCount + 1;
                rd.column = position % columnCount;
                items.add( rd );
            }

            // Saved because layoutVisibleItems overwrites pageIndex with the visible item for the
            // current scroll.
            int prevPageIndex = pageIndex;

            layoutVisibleItems( recycler, state );

            if ( pageListener != null ) {
                pageListener.onPageChanged();
            }

            // After a width change or an explicit reset, the scroll is zeroed and replayed to the
            // old page: prevPageIndex 10 at 8 per page gives floor(10/8) = 1, an offset of one
            // width. A previous index of 0 needs no replay.
            if ( prevPageIndex > 0 && ( needsScrollReset || lastWidth != getWidth() ) ) {
                scrollOffset = 0;
                needsScrollReset = false;

                int offset = (int) Math.floor( (float) prevPageIndex / pageSize ) * getWidth();
                scrollHorizontallyBy( offset, recycler, state );

                lastWidth = getWidth();
            }

            if ( pendingAction != null ) {
                // Cleared before running, so an action that sets a new pendingAction keeps it for
                // the following layout.
                Runnable action = pendingAction;
                pendingAction = null;
                action.run();
            }
        }
    }

    /**
     * Left edge in scroll coordinates, made of the page offset plus cell and gap steps: with width
     * 1000, cellWidth 200 and itemGap 40, position 10 at 8 per page lands at 1000 + 240 * 2 + 40 =
     * 1520.
     */
    private int getItemLeft( int i )
    {
        int itemOffset = ( i / pageSize ) * getWidth();
        return itemOffset + ( ( ( cellWidth + itemGap ) * items.get( i ).column ) + itemGap );
    }

    /**
     * Adds and positions the children whose span overlaps a window reaching from one width before
     * scrollOffset to two widths after it. It then records the last visible position and recycles
     * the positions outside the visible page.
     */
    private void layoutVisibleItems( RecyclerView.Recycler recycler, RecyclerView.State state )
    {
        if ( !state.isPreLayout() ) {
            int itemCount = getItemCount();
            int i = getHeight();
            // A single partial row uses the whole height; otherwise the height is split evenly
            // across rowCount rows.
            int rowHeight = itemCount <= columnCount ? i : i / rowCount;
            int pageIndex1 = 0;

            for ( int i1 = 0; i1 < itemCount; i1++ ) {
                int itemLeft = getItemLeft( i1 );
                // For these overlap tests an item spans a full page width, not a cell width.
                int itemRight = getWidth() + itemLeft;

                int scrollLeft = scrollOffset - getWidth();
                int scrollRight = scrollOffset + ( getWidth() << 1 ) + getPaddingLeft();

                if ( itemLeft < scrollRight && scrollLeft < itemRight ) {
                    try {
                        View child = recycler.getViewForPosition( i1 );
                        measureChild( child );
                        addView( child );

                        // Converted from scroll coordinates to an on-screen x by subtracting
                        // scrollOffset.
                        itemLeft = getItemLeft( i1 ) - scrollOffset;
                        int rowNumber = items.get( i1 ).row - 1;

                        layoutDecoratedWithMargins(
                                child,
                                itemLeft,
                                rowNumber * rowHeight,
                                itemLeft + cellWidth,
                                rowHeight * ( rowNumber + 1 ) );
                        if ( isItemVisible( i1 ) ) {
                            pageIndex1 = i1;
                        }
                    } catch ( IndexOutOfBoundsException e ) {
                        // Stops at the first position the recycler can't supply a view for.
                        break;
                    }
                }
            }

            pageIndex = pageIndex1;
            // Every position outside the visible page range is passed to removeAndRecycleView.
            for ( int j = 0, n = getItemCount(); j < n; j++ ) {
                if ( !isItemVisible( j ) ) {
                    try {
                        removeAndRecycleView( recycler.getViewForPosition( j ), recycler );
                    } catch ( IndexOutOfBoundsException e ) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow( RecyclerView view, RecyclerView.Recycler recycler )
    {
        super.onDetachedFromWindow( view, recycler );
        if ( recycleOnDetach ) {
            removeAndRecycleAllViews( recycler );
            recycler.clear();
        }
        // The scroll is zeroed on every detach, so reattaching starts at the first page.
        scrollOffset = 0;
    }

    /**
     * True when the item's page-width span overlaps the range from scrollOffset to one width plus
     * left padding beyond it.
     */
    private boolean isItemVisible( int position )
    {
        int left = getItemLeft( position );
        int right = getWidth() + left;

        return left < scrollOffset + getWidth() + getPaddingLeft() && scrollOffset < right;
    }

    @Override
    public boolean canScrollHorizontally()
    {
        return true;
    }

    @Override
    public boolean canScrollVertically()
    {
        return false;
    }

    @Override
    public int scrollHorizontallyBy( int dx, RecyclerView.Recycler recycler, RecyclerView.State state )
    {
        // All children are scrapped first because layoutVisibleItems re-adds every child in range.
        detachAndScrapAttachedViews( recycler );

        // Clamped so scrollOffset stays in [0, maxScrollOffset]: at 900 of 1000, a dx of 300
        // becomes 100, and the returned value is the distance actually consumed.
        int newDx = scrollOffset + dx;
        if ( newDx > maxScrollOffset ) {
            dx = maxScrollOffset - scrollOffset;
        } else if ( newDx < 0 ) {
            dx = 0 - scrollOffset;
        }

        scrollOffset += dx;
        offsetChildrenHorizontal( -dx );
        layoutVisibleItems( recycler, state );

        return dx;
    }

    @Override
    public void onMeasure( RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec )
    {
        // Width comes straight from the spec; height is the first child's measured height times
        // the rows in use.
        int width = View.MeasureSpec.getSize( widthSpec );
        int count = getItemCount();
        int rows = rowCount;

        // Fewer items than a page use only the rows they need, e.g. 5 items in 4 columns give 2
        // rows.
        if ( count < pageSize ) {
            if ( count % columnCount == 0 ) {
                rows = count / columnCount;
            } else {
                rows = ( count / columnCount ) + 1;
            }
        }

        // Reuses an attached child, or else asks the recycler for position 0 just to measure it.
        View child = null;
        if ( count > 0 && getChildAt( 0 ) != null ) {
            child = getChildAt( 0 );
        } else if ( count > 0 ) {
            child = recycler.getViewForPosition( 0 );
        }

        int height = 0;
        if ( child != null ) {
            measureChild( child );
            height = child.getMeasuredHeight();
        }

        // cellWidth only shrinks here, to fit columnCount cells into the current width; a zero
        // width leaves it unchanged.
        int newCellWidth = getWidth() / columnCount;
        if ( newCellWidth < cellWidth && newCellWidth > 0 ) {
            cellWidth = newCellWidth;
        }

        // Leftover width is shared across the columnCount + 1 gaps: width 1000, cellWidth 200 and
        // 4 columns give (1000 - 800) / 5 = 40.
        int diff = width - ( cellWidth * columnCount );
        if ( diff > 0 ) {
            itemGap = diff / ( columnCount + 1 );
        } else {
            itemGap = 0;
        }

        setMeasuredDimension( width, height * rows );
    }

    /**
     * Width is forced to exactly cellWidth; the UNSPECIFIED parent spec (0) makes a fixed layout
     * height exact and lets wrap or match heights measure unconstrained.
     */
    private void measureChild( View child )
    {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        child.measure(
                ViewGroup.getChildMeasureSpec( 0, 0, cellWidth ),
                ViewGroup.getChildMeasureSpec( 0, 0, layoutParams.height ) );
    }

    /**
     * Applies when the last visible position lies beyond the first page; the flag makes the next
     * onLayoutChildren replay the scroll to that page.
     */
    public final void resetScrollIfOutOfRange()
    {
        if ( pageIndex > pageSize - 1 ) {
            needsScrollReset = true;
            scrollOffset = 0;
            requestLayout();
        }
    }
}
