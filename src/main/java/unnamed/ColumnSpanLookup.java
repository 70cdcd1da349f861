/*
 * Computes how many grid columns each settings item occupies by measuring its rendered label and
 * packing the items into rows. The first getSpanSize call after construction or invalidateCache
 * recomputes every item's columnSpan in one pass, and later calls only read the stored values.
 * measureItemSpan turns a label's pixel width into a column count, clampSpan rounds odd counts up,
 * and distributeSpans shares a row's columns among the items collected for it. The fragment's
 * items list and each item's columnSpan and measuredWidth fields are the shared state, so
 * invalidateCache has to run whenever the items or the list width change.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.NewsSettingsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ColumnSpanLookup
  extends SpanSizeLookupBase
{
  final NewsSettingsFragment fragment;
  /**
   * Holder used only for off-screen measuring; it is created on first need and reused for every
   * later item.
   */
  NewsViewHolder measureHolder;
  /**
   * True once the current layout pass has run; getSpanSize recomputes spans only while this is
   * false.
   */
  boolean needsLayout;
  
  public ColumnSpanLookup(NewsSettingsFragment paramNewsSettingsFragment)
  {
    this.fragment = paramNewsSettingsFragment;
    this.cacheEnabled = true;
  }
  
  // Rounds 1, 3 and 5 up to the next even span; other values are capped at the span count.
  private int clampSpan(int paramInt)
  {
    // Example: a label needing 3 columns gets 4, 7 with six columns is capped at 6, and 0 stays 0.
    if (paramInt == 1) {
      return 2;
    }
    if (paramInt == 3) {
      return 4;
    }
    if (paramInt == 5) {
      return 6;
    }
    return Math.min(NewsSettingsFragment.getSpanCount(fragment), paramInt);
  }
  
  // Shares the row's columns among the given items and returns the columns left over.
  private int distributeSpans(ArrayList<Integer> paramArrayList)
  {
    // The share is an integer division, so 6 columns over 4 items gives each a share of 1. The
    // list is walked from its last entry, and the reversal also reorders the caller's list.
    int k = paramArrayList.size();
    int i = NewsSettingsFragment.getSpanCount(fragment) / k;
    int j = NewsSettingsFragment.getSpanCount(fragment);
    Collections.reverse(paramArrayList);
    Iterator<Integer> localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      Integer localInteger = localIterator.next();
      // An item wider than its share is widened by one column through clampSpan and drops out of
      // the share, which becomes the full span count over the remaining items; its columns are not
      // subtracted from j. Example with 6 columns and items needing 4 then 2: the share is 3, the
      // 2 gets 3 (j = 3), the 4 becomes 6, and 3 is returned.
      if (measureItemSpan(localInteger.intValue()) > i)
      {
        int m = fragment.items.get(localInteger).columnSpan;
        fragment.items.get(localInteger).columnSpan = clampSpan(m + 1);
        int n = k - 1;
        k = n;
        if (n > 0) {
          i = NewsSettingsFragment.getSpanCount(fragment) / n;
        }
      }
      else
      {
        fragment.items.get(localInteger).columnSpan = i;
        j -= i;
      }
    }
    return j;
  }
  
  // Number of columns the item's label needs, measured once and cached on the item.
  private int measureItemSpan(int paramInt)
  {
    // Usable width is the list's measured width minus horizontal padding; before the list is
    // measured this is not positive and every item counts as one column.
    int i = NewsSettingsFragment.getRecyclerView(fragment).getMeasuredWidth() - NewsSettingsFragment.getRecyclerView(fragment).getPaddingLeft() - NewsSettingsFragment.getRecyclerView(fragment).getPaddingRight();
    if (i <= 0) {
      return 1;
    }
    i /= NewsSettingsFragment.getSpanCount(fragment);
    SettingsItem localSettingsItem = (SettingsItem)fragment.items.get(paramInt);
    // A zero measuredWidth means not yet measured: the item is bound into the shared holder
    // through the adapter and measured with unspecified specs, giving the label's natural
    // single-line width.
    if (localSettingsItem.measuredWidth == 0)
    {
      if (measureHolder == null) {
        measureHolder = ((NewsViewHolder)NewsSettingsFragment.getAdapter(fragment).createViewHolder(NewsSettingsFragment.getRecyclerView(fragment), 0));
      }
      NewsSettingsFragment.getAdapter(fragment).bindItem(measureHolder, paramInt);
      measureHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
      localSettingsItem.measuredWidth = measureHolder.itemView.getMeasuredWidth();
    }
    // Example: 600 px usable over 6 columns gives 100 px per column, so a 250 px label needs
    // ceil(2.5) = 3 columns.
    return (int)Math.ceil((float)localSettingsItem.measuredWidth / i);
  }
  
  @Override
  public final void invalidateCache()
  {
    super.invalidateCache();
    // Clearing the flag forces the next getSpanSize call to redo the full layout pass.
    needsLayout = false;
  }
  
  @Override
  public final int getSpanSize(int paramInt)
  {
    // The whole list is laid out on the first call of a pass, whatever position was asked for;
    // spans are zeroed first so that no value from an earlier pass survives.
    if (!needsLayout)
    {
      needsLayout = true;
      ArrayList<Integer> localArrayList = new ArrayList<>();
      Iterator<SettingsItem> localIterator = fragment.items.iterator();
      while (localIterator.hasNext()) {
        localIterator.next().columnSpan = 0;
      }
      // Packs the items into rows and spreads each row's spare columns among its items.
      int j = 0;
      // j counts the columns used in the current row, and the list holds the indices of the items
      // placed in that row.
      for (int i = 0; i < fragment.items.size(); i++)
      {
        SettingsItem localSettingsItem = fragment.items.get(i);
        localSettingsItem.columnSpan = clampSpan(measureItemSpan(i));
        // An item that would overflow the row is not added, but its span still counts toward j,
        // which is how the overflow is detected below.
        if (localSettingsItem.columnSpan + j <= NewsSettingsFragment.getSpanCount(fragment)) {
          localArrayList.add(Integer.valueOf(i));
        }
        j = localSettingsItem.columnSpan + j;
        boolean isLast = i == fragment.items.size() - 1;
        if ((j >= NewsSettingsFragment.getSpanCount(fragment)) || (isLast))
        {
          if (!isLast)
          {
            // A lone item that does not fill its row is paired with the overflowing item, and
            // distributeSpans shares the row between them. Example with 6 columns and two items
            // needing 4 each: the second overflows, the pair gets a share of 3, and each ends up
            // spanning 6.
            if ((localArrayList.size() == 1) && (localSettingsItem.columnSpan != NewsSettingsFragment.getSpanCount(fragment))) {
              localArrayList.add(Integer.valueOf(i));
            }
            // Only a two-item row that is not exactly full is redistributed; a full row, or a row
            // of any other size, keeps its measured spans and the next row starts at zero.
            if ((localArrayList.size() == 2) && (j != NewsSettingsFragment.getSpanCount(fragment))) {
              j = distributeSpans(localArrayList);
            } else {
              j = 0;
            }
          }
          else if ((localArrayList.size() > 0) || (!localArrayList.contains(Integer.valueOf(i))))
          {
            if (!localArrayList.contains(Integer.valueOf(i))) {
              localArrayList.add(Integer.valueOf(i));
            }
            j = distributeSpans(localArrayList);
          }
          else
          {
            j = 0;
          }
          // An item that did not fit opens the next row, so the running count restarts at its
          // span.
          if (!localArrayList.contains(Integer.valueOf(i)))
          {
            j = localSettingsItem.columnSpan;
            localArrayList.clear();
            localArrayList.add(Integer.valueOf(i));
          }
          else
          {
            localArrayList.clear();
          }
        }
      }
    }
    // Returns the span the latest pass stored for the requested position.
    return fragment.items.get(paramInt).columnSpan;
  }
}
