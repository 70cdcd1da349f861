/*
 * BaseAdapter for a grid of hubs and EmptyMarker placeholders held in displayItems, which starts
 * as a copy of the given hubs. getView picks one of three layouts by item type and list size, and
 * it caches one HubViewHolder per view in a WeakHashMap. Recycled views reuse their holder, and
 * cache entries go away with their views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

final class HubGridAdapter extends BaseAdapter {

    private final WeakHashMap<View, HubViewHolder> holderCache = new WeakHashMap();
    final List<ContentHubItem> sourceItems;
    List<Object> displayItems;
    int visibleLimit = Integer.MAX_VALUE;

    HubGridAdapter(List<ContentHubItem> items) {
        this.sourceItems = items;
        this.displayItems = new ArrayList(this.sourceItems);
    }

    @Override
    public final int getCount() {
        return this.displayItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.displayItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from hashCode, so equal items get equal ids.
        return (long) this.displayItems.get(position).hashCode();
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.displayItems.get(position) instanceof EmptyMarker) {
            return 2;
        }
        // Type 2 is the EmptyMarker cell; hubs use type 0 when fewer than three items are shown
        // and type 1 otherwise, matching the layout choice in getView.
        return this.displayItems.size() < 3 ? 0 : 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            Object item = this.displayItems.get(position);
            int layoutId;
            if (item instanceof ContentHubItem) {
                layoutId = this.displayItems.size() < 3 ? 2130903090 : 2130903089;
            } else {
                if (!(item instanceof EmptyMarker)) {
                    // Only ContentHubItem and EmptyMarker can be shown; any other item throws.
                    throw new IllegalArgumentException();
                }
                layoutId = 2130903091;
            }

            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        // ListView hands back views only for the same view type, so a cached holder always matches
        // its layout.
        HubViewHolder holder = this.holderCache.get(view);
        if (holder == null) {
            Object item = this.displayItems.get(position);
            if (item instanceof ContentHubItem) {
                // compact uses the same threshold of three items that picked the layout.
                holder = new CardHubViewHolder(view, this.displayItems.size() >= 3, (byte) 0);
            } else {
                if (!(item instanceof EmptyMarker)) {
                    throw new IllegalArgumentException();
                }

                holder = new AddHubViewHolder(view);
            }

            this.holderCache.put(view, holder);
        }

        holder.bind(this.displayItems.get(position));
        return view;
    }
}
