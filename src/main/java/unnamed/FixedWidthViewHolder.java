/*
 * Card holder for a horizontal strip: every instance gets the same fixed item width, taken once
 * from LayoutSizes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FixedWidthViewHolder extends NewsCardViewHolder {
    /**
     * Computed once when the class loads and shared by all instances.
     */
    private static final int itemWidth = LayoutSizes.getCardWidth();

    public FixedWidthViewHolder(View view, boolean hasSeparator) {
        super(view, null, null, null, null, true, false, hasSeparator, true);
        // The width is set on the view's existing layout params, so the view must already have
        // them when constructed.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        itemView.setLayoutParams(params);
    }

    @Override
    final int getPreferredWidth(View parent) {
        return parent.getResources().getDimensionPixelSize(R.dimen.news_single_card_size);
    }
}
