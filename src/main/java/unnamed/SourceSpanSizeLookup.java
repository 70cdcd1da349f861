/*
 * Assigns a grid span to each news-source item, widening or narrowing items to fill rows. The
 * first getSpanSize call measures every title off-screen and turns its width into a column count.
 * It then walks the list row by row: it squeezes two items that overflow a row into that row and
 * stretches the items of the last row across it. The results stay on each item's span field until
 * invalidateSpanIndexCache clears the computed flag.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.NewsSettingsFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class SourceSpanSizeLookup extends GridSpanLookup {
    final NewsSettingsFragment fragment;
    /**
     * Set on the first getSpanSize call; every later call returns the stored span until
     * invalidateSpanIndexCache resets it.
     */
    boolean spansComputed;
    /**
     * Off-screen holder, created on first need and reused to measure each unmeasured title.
     */
    NewsSourceViewHolder measureHolder;

    public SourceSpanSizeLookup(NewsSettingsFragment f) {
        this.fragment = f;
        spanIndexCacheEnabled = true;
    }

    /**
     * Splits the row evenly among the given items, last item first. An item wider than its share
     * has its span bumped and clamped, then leaves the split, which raises the share of the rest.
     * Returns the columns left after the even shares: two items in 6 columns that each need 3 get
     * 3 apiece and leave 0.
     */
    private int distributeSpans(ArrayList<Integer> spanItems) {
        int spanCount = spanItems.size();
        int freeSpan = NewsSettingsFragment.getSpanCount(fragment) / spanCount;
        int freeSpace = NewsSettingsFragment.getSpanCount(fragment);

        Collections.reverse(spanItems);

        for (Integer position : spanItems) {
            int sourceSpanSize = measureSpan(position);
            if (sourceSpanSize > freeSpan) {
                int sourceRealSize = fragment.sourceItems.get(position).span;
                fragment.sourceItems.get(position).span = clampSpan(sourceRealSize + 1);
                spanCount -= 1;
                // The guard keeps the last oversized item from dividing by zero; the share then
                // stays as it was.
                freeSpan = spanCount > 0 ? NewsSettingsFragment.getSpanCount(fragment) / spanCount :
                        freeSpan;
            } else {
                fragment.sourceItems.get(position).span = freeSpan;
                freeSpace -= freeSpan;
            }
        }
        return freeSpace;
    }

    /**
     * Returns how many columns the title needs at its natural width, rounded up; 130 px in 50 px
     * columns gives 3.
     */
    private int measureSpan(int position) {
        // Width of the list without its horizontal padding
        int recyclerPadding = NewsSettingsFragment.getSourceList(fragment).getMeasuredWidth() -
                NewsSettingsFragment.getSourceList(fragment).getPaddingLeft() -
                NewsSettingsFragment.getSourceList(fragment).getPaddingRight();
        // Before layout the list has no width, so every item counts as one column.
        if (recyclerPadding <= 0) return 1;

        int columnWidth = recyclerPadding / NewsSettingsFragment.getSpanCount(fragment);
        NewsSourceItem sourceItem = fragment.sourceItems.get(position);

        // Zero means not yet measured; the width is cached on the item, so each item object is
        // measured once.
        if (sourceItem.measuredWidth == 0) {
            if (measureHolder == null) {
                measureHolder = (NewsSourceViewHolder) NewsSettingsFragment.getAdapter(fragment)
                        .createViewHolder(NewsSettingsFragment.getSourceList(fragment), 0);
            }
            NewsSettingsFragment.getAdapter(fragment).bindSource(measureHolder, position);
            measureHolder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            sourceItem.measuredWidth = measureHolder.itemView.getMeasuredWidth();
        }

        return (int) Math.ceil(sourceItem.measuredWidth / (float) columnWidth);
    }

    // Rounds the odd spans 1, 3 and 5 up and caps the rest at the span count
    private int clampSpan(int span) {
        // With 6 columns, 3 becomes 4 and 9 becomes 6.
        return span == 1 ? 2 :
                span == 3 ? 4 :
                        span == 5 ? 6 :
                                Math.min(NewsSettingsFragment.getSpanCount(fragment), span);
    }

    @Override
    public final int getSpanSize(int position) {
        if (!spansComputed) {
            spansComputed = true;

            // Elements to be grouped, last item from previous row
            ArrayList<Integer> spanItems = new ArrayList<>();
            int spanSum = 0;

            for (NewsSourceItem sourceItem : fragment.sourceItems) {
                sourceItem.span = 0;
            }

            for (int i = 0; i < fragment.sourceItems.size(); i++) {
                NewsSourceItem sourceItem = fragment.sourceItems.get(i);
                sourceItem.span = measureSpan(i);
                sourceItem.span = clampSpan(sourceItem.span);
                if (sourceItem.span + spanSum <= NewsSettingsFragment.getSpanCount(fragment)) {
                    spanItems.add(i);
                }
                spanSum += sourceItem.span;
                boolean lastElement = i == fragment.sourceItems.size() - 1;
                if (spanSum >= NewsSettingsFragment.getSpanCount(fragment) || lastElement) {
                    // Deal with leftover space
                    int remainingSpace = 0;
                    if (!lastElement) {
                        // A lone fitting item and an overflowing item that is not full width share
                        // the row; in 6 columns, spans 4 and 4 become 3 and 3 if both need no more
                        // than 3.
                        if (spanItems.size() == 1 && sourceItem.span != NewsSettingsFragment.getSpanCount(fragment)) {
                            spanItems.add(i);
                        }
                        if (spanItems.size() == 2 && spanSum != NewsSettingsFragment.getSpanCount(fragment)) {
                            // Spread the free space of the current row over its items
                            remainingSpace = distributeSpans(spanItems);
                        }
                    } else {
                        // Deal with leftover space in last row
                        if (spanItems.size() > 0 || !spanItems.contains(i)) {
                            // The last item joins the final group and the group is stretched; a
                            // lone last item of span 2 in 6 columns becomes 6.
                            if (!spanItems.contains(i)) {
                                spanItems.add(i);
                            }
                            remainingSpace = distributeSpans(spanItems);
                        }
                    }

                    // Dealing with next row
                    if (!spanItems.contains(i)) {
                        // An overflowing item left out of the group opens the next row with its
                        // own span; otherwise the next row starts from the columns distributeSpans
                        // left over.
                        spanSum = sourceItem.span;
                        spanItems.clear();
                        spanItems.add(i);
                    } else {
                        spanSum = remainingSpace;
                        spanItems.clear();
                    }
                }
            }
        }

        return fragment.sourceItems.get(position).span;
    }

    @Override
    public final void invalidateSpanIndexCache() {
        super.invalidateSpanIndexCache();
        spansComputed = false;
    }
}
