/*
 * Grid measurements for the favourites layout. Item size, column spacing, an end offset and a
 * padding attribute are computed from resources and styled attributes. Every change is copied into
 * one process-wide SharedGridState. Whenever the copied values differ, each registered
 * SharedStateListener is notified, and tile views read itemSize from that shared state when they
 * are built.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.HashSet;

public final class GridMetrics {
  /**
   * Single instance written by every GridMetrics object and read by the views.
   */
  private static SharedGridState sharedState;
  private final Resources resources;
  public int attrResId;
  public int horizontalSpacing, verticalOffset, itemPadding, itemSize;

  static {
    sharedState = new SharedGridState();
  }

  public GridMetrics(Resources resources) {
    itemSize = resources.getDimensionPixelSize(R.dimen.favorite_item_inaccurate_base);
    this.resources = resources;
    syncSharedState();
  }

  public static int getIconPadding(Resources resources) {
    return resources.getDimensionPixelSize(R.dimen.favorite_item_icon_padding);
  }

  public static SharedGridState getSharedState() {
    return sharedState;
  }

  public static int getColumnCount(Resources resources) {
    return resources.getInteger(R.integer.favorite_columns_count);
  }

  /**
   * horizontalSpacing, verticalOffset and itemPadding are stored as columnWidth, columnOffset and
   * rowSpacing. Listeners fire only when at least one of the four values changed.
   */
  private void syncSharedState() {
    SharedGridState state = sharedState;
    int columnWidth = horizontalSpacing;
    int columnOffset = verticalOffset;
    int rowSpacing = itemPadding;
    int dimen = itemSize;
    if ((state.columnWidth != columnWidth)
        || (state.columnOffset != columnOffset)
        || (state.rowSpacing != rowSpacing)
        || (state.itemSize != dimen)) {
      state.columnWidth = columnWidth;
      state.columnOffset = columnOffset;
      state.rowSpacing = rowSpacing;
      state.itemSize = dimen;
      // Copy first so listeners may unregister while being notified.
      for (SharedStateListener listener : new HashSet<>(state.listeners)) {
        listener.onChanged();
      }
    }
  }

  public static int getRowCount(Resources resources) {
    return resources.getInteger(R.integer.favorite_rows_count);
  }

  public final int getItemStride(int col) {
    // Multiplies the column index by spacing plus item size. For example, spacing 25, item size
    // 180 and column 2 give 410.
    return (horizontalSpacing + itemSize) * col;
  }

  public final int getSpan(int row, int colCount) {
    // Returns (itemPadding + colCount) multiplied by row.
    return (itemPadding + colCount) * row;
  }

  public final void computeLayout(int padding, boolean trimEnd) {
    this.itemSize = this.resources.getDimensionPixelSize(R.dimen.favorite_item_inaccurate_base);
    int availableWidth =
        ViewUtils2.dpToPx(this.resources.getConfiguration().screenWidthDp, this.resources)
            - padding;
    int columnCount = this.resources.getInteger(R.integer.favorite_columns_count);
    int trailingSlots = this.resources.getInteger(R.integer.favorite_columns_extra_slots);
    int totalSlots = columnCount + trailingSlots;
    // Free space is clamped at 0 and divided evenly into the gaps between all slots. For example,
    // width 1003, 4 columns, 1 extra slot and item size 180 give free space 103 and a gap of 25.
    int freeSpace = Math.max(0, availableWidth - (totalSlots * this.itemSize));
    int slotGap = freeSpace / (totalSlots - 1);
    this.horizontalSpacing = slotGap;
    // In that example, trimEnd gives 103 - 3 × 25 + 180 = 208, which is the leftover space plus
    // the extra slots' width. Otherwise it gives 103 - 25 × 4 = 3, the remainder of the integer
    // division.
    this.verticalOffset =
        trimEnd
            ? (freeSpace - ((columnCount - 1) * slotGap))
                + (trailingSlots * this.itemSize)
            : freeSpace - (slotGap * (totalSlots - 1));
    syncSharedState();
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.FavoriteGridView);
    // Attribute index 0 is a dimension, defaulting to 0, and index 1 a resource id, defaulting to
    // 0. The TypedArray is recycled before syncing, as the platform requires.
    itemPadding = ta.getDimensionPixelSize(0, 0);
    attrResId = ta.getResourceId(1, 0);
    ta.recycle();
    syncSharedState();
  }

  public final int getTrailingGap(int row, int colCount) {
    // Equals getSpan minus one itemPadding.
    return getSpan(row, colCount) - itemPadding;
  }
}
