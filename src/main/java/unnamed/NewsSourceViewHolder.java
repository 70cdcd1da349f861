/*
 * Holds one source row's title view and toggles that source's selection on tap, redrawing the row
 * afterward.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.NewsSettingsFragment;

public final class NewsSourceViewHolder extends RecyclerHolder implements View.OnClickListener {
    final TextView titleView;
    final NewsSettingsFragment fragment;

    public NewsSourceViewHolder(NewsSettingsFragment f, View itemView) {
        super(itemView);
        this.fragment = f;
        titleView = (TextView) itemView.findViewById(R.id.settings_news_source_title);
    }

    @Override
    public final void onClick(View view) {
        int sourcePosition = getPosition();
        NewsSourceItem sourceItem = fragment.sourceItems.get(sourcePosition);
        // The flag flips in the shared list first, so the redraw at the end binds the new state.
        sourceItem.selected = !sourceItem.selected;

        if (sourceItem instanceof FeedSourceItem) {
            FeedSourceItem feedSourceItem = (FeedSourceItem) sourceItem;
            // Only feed-backed items report to the fragment, passing the source id when now
            // selected and null when deselected; top-news items change only locally.
            NewsSettingsFragment.onSourceToggled(fragment, sourceItem.selected
                    ? feedSourceItem.source.getId() : null);
        }
        NewsSettingsFragment.getAdapter(fragment).notifyItemChanged(sourcePosition);
    }
}
