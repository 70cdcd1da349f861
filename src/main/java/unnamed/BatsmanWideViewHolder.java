/*
 * Holder for a BatsmanStatsView row that only applies wide column weights and the wide-row
 * background colour; it overrides no binding.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import android.view.View;

import com.opera.android.hub.internal.cricket.views.common.BatsmanStatsView;

final class BatsmanWideViewHolder extends BaseCardHolder {

    BatsmanWideViewHolder(View view) {
        super(view);
        ((BatsmanStatsView) view).setBarWeights(ColumnWeights.Wide);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.stats_row_wide_background));
    }
}
