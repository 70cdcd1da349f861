/*
 * RecyclerView adapter for the match scorecard list. getItemType maps each item class to a view
 * type from 1 to 9, and onCreateViewHolder inflates the matching layout and wraps it in the
 * matching holder. Several types share a layout but differ in holder, so the holder class decides
 * the styling and the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.hub.internal.cricket.views.common.BatsmanStatsView;

final class MatchDetailsAdapter extends ObservableAdapter {

    MatchDetailsAdapter(ObservableItemList observableItemList, LiveStatsListener liveStatsListener) {
        super(observableItemList, liveStatsListener);
    }

    @Override
    public final int getItemType(Object item) {
        // The checks run in order and the first match wins. For example, a ScoreCounters item gets
        // type 6 and so an InningsSummaryViewHolder. Any class not listed gets 0.
        return item instanceof SectionItem ? 1
                : item instanceof TextItem ? 2
                : item instanceof TeamHeaderItem ? 3
                : item instanceof DividerItem ? 4
                : item instanceof ScoreState ? 5
                : item instanceof ScoreCounters ? 6
                : item instanceof BowlerWideItem ? 7
                : item instanceof BattingRecord ? 8
                : item instanceof Extras ? 9 : 0;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int resId;
        if (viewType == 1) {
            resId = 2130903210;
            View view =
                    LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);

            return new ExpandToggleViewHolder(view);
        } else if (viewType == 2) {
            resId = 2130903211;
            View view =
                    LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);

            return new NamedItemViewHolder(view);
        } else if (viewType == 3) {
            // Types 2 and 3 inflate the same layout; only the holder differs, NamedItemViewHolder
            // for text rows and TeamHeaderViewHolder for team headers.
            resId = 2130903211;
            View view =
                    LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);

            return new TeamHeaderViewHolder(view);
        } else if (viewType == 4) {
            // Type 4 shares the batsman row layout with type 5 but gets BatsmanWideViewHolder,
            // which only sets weights and a background and binds nothing.
            resId = 2130903181;
            BatsmanStatsView statsView =
                    (BatsmanStatsView) LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);

            return new BatsmanWideViewHolder(statsView);
        } else if (viewType == 5) {
            resId = 2130903181;
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
            return new BatsmanStatsViewHolder(view);
        } else if (viewType == 6) {
            resId = 2130903208;
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
            return new InningsSummaryViewHolder(view);
        } else if (viewType == 7) {
            // Types 7 and 8 share the bowler row layout; the wide holder restyles the row, while
            // the stats holder also binds a BattingRecord.
            resId = 2130903182;
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
            return new BowlerWideViewHolder(view);
        } else if (viewType == 8) {
            resId = 2130903182;
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);

            return new BowlerStatsViewHolder(view);
        } else if (viewType != 9) {
            return null;
        } else {
            resId = 2130903209;
            View view =
                    LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);

            return new StringListViewHolder(view);
        }
    }
}
