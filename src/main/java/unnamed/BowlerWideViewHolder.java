/*
 * Holder for a BowlerStatsView row that only turns on wickets and sets the wide-row background
 * colour; it overrides no binding.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.opera.android.hub.internal.cricket.views.common.BowlerStatsView;

final class BowlerWideViewHolder extends BaseCardHolder {
    BowlerWideViewHolder(View view) {
        super(view);
        ((BowlerStatsView) view).showWickets();
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.stats_row_wide_background));
    }
}
