/*
 * Adapts the fragment's shared sourceItems list to a RecyclerView: the list size gives the item
 * count, each row inflates the news-source item layout into a NewsSourceViewHolder, and binding
 * reads the item at that position. SourceSpanSizeLookup also calls bindSource on an off-screen
 * holder to measure a title.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.settings.NewsSettingsFragment;

import java.util.Locale;

public final class NewsSourceAdapter extends RecyclerAdapter {
    final NewsSettingsFragment fragment;

    private NewsSourceAdapter(NewsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public NewsSourceAdapter(NewsSettingsFragment f, byte b) {
        this(f);
    }

    @Override
    public final int getItemCount() {
        return fragment.sourceItems.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_news_source_item, parent, false);
        return new NewsSourceViewHolder(fragment, itemView);
    }

    public final void bindSource(NewsSourceViewHolder viewHolder, int position) {
        NewsSourceItem sourceItem = fragment.sourceItems.get(position);
        // The holder itself handles the tap and toggles the item.
        viewHolder.itemView.setOnClickListener(viewHolder);
        // Position 0 is bound disabled, so the first source cannot be tapped or toggled; every
        // later row is enabled.
        viewHolder.itemView.setEnabled(position > 0);
        viewHolder.titleView.setEnabled(position > 0);
        viewHolder.titleView.setText(sourceItem.title.toUpperCase(Locale.getDefault()));
        viewHolder.titleView.setSelected(sourceItem.selected);
        viewHolder.titleView.setHorizontallyScrolling(false);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        bindSource((NewsSourceViewHolder) holder, position);
    }
}
