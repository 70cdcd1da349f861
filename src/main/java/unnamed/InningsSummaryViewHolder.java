/*
 * Shows a ScoreCounters item in three text views. bind stores the item and updateView writes the
 * runs, the wickets, and one formatted line built from the other counters.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class InningsSummaryViewHolder extends BaseCardHolder {

    private final TextView scoreView, oversView, rateView;
    /**
     * Null until bind runs; updateView draws nothing before then.
     */
    private ScoreCounters item;

    InningsSummaryViewHolder(View view) {
        super(view);
        scoreView = (TextView) view.findViewById(2131755603);
        oversView = (TextView) view.findViewById(2131755604);
        rateView = (TextView) view.findViewById(2131755531);
    }

    @Override
    public final void bind(Object obj) {
        super.bind(obj);
        item = (ScoreCounters) obj;
        updateView();
    }

    @Override
    protected final void updateView() {
        if (item != null) {
            scoreView.setText(String.valueOf(item.runs));
            oversView.setText(String.valueOf(item.wickets));
            // Four counters fill one format string, in the order overs, balls, fours, sixes.
            rateView.setText(itemView.getContext().getString(
                    2131297551, item.overs, item.balls, item.fours, item.sixes));
        }
    }
}
