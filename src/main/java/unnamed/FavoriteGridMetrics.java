/*
 * Computes column gap, left offset and item sizes for the favorites grid from screen width and
 * integer resources. Every instance publishes its values into one static GridState, and listeners
 * are notified only when a value really changes. measure and readAttributes can be called in any
 * order, because each one republishes afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;


import java.util.HashSet;
import java.util.Iterator;

public final class FavoriteGridMetrics {
    public int columnGap;
    public int leftOffset;
    public int itemPadding;
    public int itemWidth;
    public int itemResId;

    /**
     * Static, so it is shared by all instances. Whichever instance published last wins.
     */
    private static GridState sharedState = new GridState();
    private final Resources resources;

    public FavoriteGridMetrics(Resources resources) {
        this.itemWidth = FavoriteViewFactory.getItemPadding(resources);
        this.resources = resources;
        // Publishes the item width right away. The other metrics are still zero at this point.
        notifyIfChanged();
    }

    public static int getDefaultItemWidth(Resources resources) {
        return resources.getDimensionPixelSize(2131558588);
    }

    public static int getMaxColumns(Resources resources) {
        return resources.getInteger(2131623937);
    }

    public static int getMaxRows(Resources resources) {
        return resources.getInteger(2131623938);
    }

    public static GridState getSharedState() {
        return sharedState;
    }

    public final void measure(int reservedHorizontalSpace, boolean hasMainMenu) {
        this.itemWidth = FavoriteViewFactory.getItemPadding(this.resources);
        // Screen width is in dp, so it is converted to pixels before the reserved space is
        // subtracted.
        final int remainingWidth = Views.dpToPx(this.resources.getConfiguration().screenWidthDp, this.resources) - reservedHorizontalSpace;
        int minColumns = this.resources.getInteger(2131623937);
        final int extraColumns = this.resources.getInteger(2131623942);
        final int n = minColumns + extraColumns;
        // Clamped at zero, so items that overflow the width get a zero gap instead of a negative
        // one.
        final int availableHorizontal = Math.max(0, remainingWidth - this.itemWidth * n);
        // The two integer resources must sum to at least 2, because the gap divides by n - 1.
        this.columnGap = availableHorizontal / (n - 1);
        if (hasMainMenu) {
             final int clamp = this.columnGap;
             minColumns--;
             // Example: available 103, minColumns 4, extra 1 and itemWidth 80 give gap 25 and
             // leftOffset 103 - 3 * 25 + 80 = 108.
             this.leftOffset = availableHorizontal - minColumns * clamp + this.itemWidth * extraColumns;
        }
        else {
             // This is the remainder of the integer division. For example, available 103 across 4
             // gaps gives gap 25 and leftOffset 3.
             this.leftOffset = availableHorizontal - this.columnGap * (n - 1);
        }
        this.notifyIfChanged();
    }

    // Copies the metrics into the shared state and notifies listeners when anything changed.
    private void notifyIfChanged() {
        final GridState sharedState = FavoriteGridMetrics.sharedState;
        final int columnGap = this.columnGap;
        final int leftOffset = this.leftOffset;
        final int itemPadding = this.itemPadding;
        final int itemWidth = this.itemWidth;
        if (sharedState.columnGap != columnGap || sharedState.leftOffset != leftOffset || sharedState.itemPadding != itemPadding || sharedState.itemWidth != itemWidth) {
            sharedState.columnGap = columnGap;
            sharedState.leftOffset = leftOffset;
            sharedState.itemPadding = itemPadding;
            sharedState.itemWidth = itemWidth;
            // Iterates over a copy, so listeners may add or remove themselves during onChanged
            // without breaking the loop.
            Iterator<GridChangeListener> iterator = new HashSet<>(sharedState.listeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().onChanged();
            }
        }
    }

    public final void readAttributes(Context context, AttributeSet set) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.FavoriteGridView);
        this.itemPadding = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.itemResId = obtainStyledAttributes.getResourceId(1, 0);
        // The TypedArray must be recycled after use. Index 0 and index 1 follow the
        // FavoriteGridView styleable order.
        obtainStyledAttributes.recycle();
        this.notifyIfChanged();
    }

    public final int rowOffset(int position) {
        // Example: itemWidth 80, columnGap 25 and position 2 give 210.
        return (this.itemWidth + this.columnGap) * position;
    }

    public final int columnOffset(int column, int n) {
        return (this.itemPadding + n) * column;
    }

    public final int cellLeft(int column, int n) {
        // Same stride as columnOffset, shifted back by one itemPadding.
        return this.columnOffset(column, n) - this.itemPadding;
    }
}
