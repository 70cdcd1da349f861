/*
 * Recycler adapter for news rows, backed by a list in which a null entry marks the loading row.
 * Non-null items get a full news holder and null gets a plain holder on a loading layout. Only
 * non-null items are bound and given the click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class TopNewsAdapter extends RecyclerAdapter {
	private ItemClickListener listener;
	// A null entry stands for the loading row at the end of the list.
	final List<NewsMessage> items = new ArrayList<>();

	public TopNewsAdapter(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		// View type 1 is the loading row, and 0 is a news item.
		return this.items.get(position) == null?1:0;
	}

	@Override
	public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		NewsMessageViewHolder holder = null;
		if(viewType == 0) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903231, parent, false);
			holder = new NewsItemViewHolder(itemView);
		} else if(viewType == 1) {
			View loadingView = LayoutInflater.from(parent.getContext()).inflate(2130903081, parent, false);
			holder = new NewsMessageViewHolder(loadingView);
		}

		// Any other view type leaves the holder null.
		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerHolder holder, int position) {
		NewsMessageViewHolder itemHolder = (NewsMessageViewHolder)holder;
		NewsMessage item = this.items.get(position);
		if(item != null) {
			itemHolder.bind(item);
			// The listener is set after bind, which is fine because bind's click handler reads it
			// only when clicked.
			itemHolder.listener = this.listener;
		}

	}

	final void removeLoadingItem() {
		// Removes only a trailing null, so a list ending in a news item is left unchanged.
		if(!this.items.isEmpty() && this.items.get(this.items.size() - 1) == null) {
			this.items.remove(this.items.size() - 1);
			this.notifyDataSetChanged();
		}

	}
}
