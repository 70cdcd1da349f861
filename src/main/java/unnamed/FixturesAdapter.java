/*
 * Lists fixture rows from a plain object list that the fragment fills directly. Overview headers,
 * section headers, matches and day dates each map to a view type with its own layout and holder,
 * and binding passes the item at that position to the holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class FixturesAdapter extends RecyclerAdapter {

    /**
     * Filled by FixturesFragment, which calls notifyDataSetChanged after replacing the contents.
     */
    final List<Object> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Object o = items.get(position);
        // The class checks give types 0 to 3 in the order shown; any other object maps to -1.
        return o instanceof OverviewHeader ? 0 : o instanceof SectionHeader ? 1
                : o instanceof MatchInfo ? 2
                : o instanceof Date ? 3 : -1;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerHolder holder = null;
        // Header and section rows have no data to show, so they use a plain BaseCardHolder.
        if(viewType == 0) {
            final View view = inflater.inflate(R.layout.fixtures_header_item, parent, false);
            holder = new BaseCardHolder(view);
        } else if(viewType == 1) {
            View view = inflater.inflate(R.layout.fixtures_empty_item, parent, false);
            holder = new BaseCardHolder(view);
        } else if(viewType == 2) {
            View view = inflater.inflate(R.layout.fixtures_match_item, parent, false);
            // Match rows get a holder with a follow switch, and date rows get a DateViewHolder.
            holder = new FollowMatchViewHolder(view);
        } else if(viewType == 3) {
            View view = inflater.inflate(R.layout.fixtures_date_item, parent, false);
            holder = new DateViewHolder(view);
        }
        return holder;

    }

    /**
     * Every holder this adapter creates is a BaseCardHolder, which makes the cast hold.
     */
    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        ((BaseCardHolder)holder).bind(items.get(position));
    }
}
