/*
 * Binds a ScoreState to a BatsmanStatsView row in a RecyclerView. The constructor styles the view
 * once: wide column weights, secondary text, bold runs, a two-line name, a fixed height and one
 * text colour. After that, bind stores the item and calls updateView, which passes it to the
 * view's bindStats.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import android.graphics.Typeface;
import android.view.View;

import com.opera.android.hub.internal.cricket.views.common.BatsmanStatsView;

final class BatsmanStatsViewHolder extends BaseCardHolder {

    private final BatsmanStatsView statsView;
    /**
     * Kept so updateView can redraw the same item again. It is null until bind runs, and
     * updateView does nothing while it is null.
     */
    private ScoreState item;

    BatsmanStatsViewHolder(View view) {
        super(view);
        statsView = (BatsmanStatsView) view;
        statsView.setBarWeights(ColumnWeights.Wide);
        statsView.showSecondaryText = true;
        statsView.runsView.setTypeface(Typeface.DEFAULT_BOLD);
        statsView.nameView.setMaxLines(2);
        // The cast throws unless the view already carries RecyclerView.LayoutParams. The dimension
        // resource then fixes the row height.
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) statsView.getLayoutParams();
        layoutParams.height = view.getContext().getResources().getDimensionPixelSize(R.dimen.batsman_row_height);
        // Setting the params back on the view makes it apply the new height.
        statsView.setLayoutParams(layoutParams);
        BatsmanStatsView statsView = this.statsView;
        // One colour is resolved once and applied to the name and every stat column, so the whole
        // row shares a single text colour.
        AppUtils.tintTextViews(
                ContextCompat.getColor(view.getContext(), R.color.stats_row_text),
                statsView.nameView,
                statsView.strikeRateView,
                statsView.foursView,
                statsView.sixesView,
                statsView.ballsView,
                statsView.runsView);
    }

    @Override
    public final void bind(Object obj) {
        super.bind(obj);
        // The cast throws ClassCastException if the adapter hands this holder anything other than
        // a ScoreState.
        item = (ScoreState) obj;
        updateView();
    }

    @Override
    protected final void updateView() {
        if (item != null) {
            statsView.bindStats(item);
        }
    }
}
