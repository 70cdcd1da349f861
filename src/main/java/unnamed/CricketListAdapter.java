/*
 * Maps each feed item to a card holder. getItemType picks a number from the item's class, and
 * onCreateViewHolder inflates that same number as the layout and chooses the matching holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

final class CricketListAdapter extends ObservableAdapter {

    CricketListAdapter(ObservableItemList items, LiveStatsListener dataSource) {
        super(items, dataSource);
    }

    @Override
    public final int getItemType(Object item) {
        // The checks run in order, and anything that matches none of the first four, such as a
        // match row, falls through to the match card.
        return item instanceof CricketBarCard ? 2130903201
                : item instanceof Date ? 2130903200
                : item instanceof StandingsData ? 2130903202
                : item instanceof SeriesCard ? 2130903207
                : 2130903204;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);
        // Only the five numbers that getItemType returns are expected here; any other number
        // yields null.
        return viewType == 2130903204 ? new MatchViewHolder(view)
                : viewType == 2130903201 ? new CricketBarHolder(view)
                : viewType == 2130903200 ? new DateViewHolder(view)
                : viewType == 2130903202 ? new TeamRankCard(view)
                : viewType == 2130903207 ? new SeriesCardViewHolder(view)
                : null;
    }
}
