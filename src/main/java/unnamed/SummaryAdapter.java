/*
 * Adapter for the overview list. It maps OverviewItem, BallEntry and DividerItem to view types 1,
 * 2 and 3, inflates the matching holders, and hides the divider under the last description row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class SummaryAdapter extends ObservableAdapter {
    SummaryAdapter(ObservableItemList<Object> observableItemList) {
        super(observableItemList);
    }

    @Override
    protected final int getItemType(Object item) {
        // Any other class gets 0, and onCreateViewHolder returns no holder for it.
        return item instanceof OverviewItem ? 1 : item instanceof BallEntry ? 2 : item instanceof DividerItem ? 3 : 0;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new DescriptionViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(2130903184, parent, false));
        }
        if (viewType == 1) {
            return new CricketMatchViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(2130903217, parent, false));
        }
        if (viewType == 3) {
            return new EmptyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(2130903183, parent, false));
        }
        return null;
    }

    @Override
    public final void bindItem(BaseCardHolder baseViewHolder, int position) {
        super.bindItem(baseViewHolder, position);
        if (baseViewHolder instanceof DescriptionViewHolder) {
            DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) baseViewHolder;
            // The divider is INVISIBLE (4) rather than GONE on the last row, so it still takes up
            // its space; other rows show it (VISIBLE, 0).
            boolean isNotLast = position != getItemCount() - 1;
            descriptionViewHolder.dividerView.setVisibility(isNotLast ? 0 : 4);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder recyclerHolder, int i) {
        // Routes binding through bindItem so the divider rule runs on every bind.
        bindItem((BaseCardHolder) recyclerHolder, i);
    }
}
