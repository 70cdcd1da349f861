/*
 * Binds a BattingRecord to a BowlerStatsView row. The constructor styles the view once: wickets
 * shown, bold runs, a fixed height and one shared text colour. After that, bind stores the item
 * and updateView passes it to bindBowlerStats.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import android.graphics.Typeface;
import android.view.View;

import com.opera.android.hub.internal.cricket.views.common.BowlerStatsView;

final class BowlerStatsViewHolder extends BaseCardHolder {

    private final BowlerStatsView statsView;
    /**
     * Stays null until bind runs, and updateView skips drawing while it is null, so an early
     * updateView call is harmless.
     */
    private BattingRecord item;

    BowlerStatsViewHolder(View view) {
        super(view);
        statsView = (BowlerStatsView) view;
        statsView.showWickets();
        statsView.runsView.setTypeface(Typeface.DEFAULT_BOLD);
        // The cast throws unless the view already carries RecyclerView.LayoutParams. The dimension
        // resource then fixes the row height.
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) statsView.getLayoutParams();
        layoutParams.height = view.getContext().getResources().getDimensionPixelSize(R.dimen.bowler_row_height);
        // Setting the params back on the view makes it apply the new height.
        statsView.setLayoutParams(layoutParams);
        BowlerStatsView statsView = this.statsView;
        // The same resolved colour goes to the name, the team and every stat column.
        AppUtils.tintTextViews(
                ContextCompat.getColor(view.getContext(), R.color.stats_row_text),
                statsView.nameView,
                statsView.economyView,
                statsView.wicketsView,
                statsView.runsView,
                statsView.maidensView,
                statsView.oversView,
                statsView.teamView);
    }

    @Override
    public final void bind(Object obj) {
        super.bind(obj);
        // The cast throws ClassCastException if the adapter passes anything other than a
        // BattingRecord.
        item = (BattingRecord) obj;
        updateView();
    }

    @Override
    protected final void updateView() {
        if (item != null) {
            statsView.bindBowlerStats(item);
        }
    }
}
