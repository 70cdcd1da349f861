/*
 * RecyclerView adapter for the reorderable hub list. It owns a private copy of the hubs that
 * HubDragCallback edits in place during drags and that ContentHubFragment reads back when its view
 * is destroyed. Every holder it creates is tracked in a weak set so that setEditMode can update
 * existing rows, while rows created later get the current mode in onCreateViewHolder.
 */
package unnamed;

import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

final class HubItemAdapter extends RecyclerAdapter {

    /**
     * Weak keys let holders dropped by RecyclerView be collected without being unregistered.
     */
    private final Set<HubItemViewHolder> viewHolders = Collections.newSetFromMap(new
            WeakHashMap());
    private final OnHubItemClickListener listener;
    private final ItemTouchHelper touchHelper;
    List<ContentHubItem> items;
    boolean editMode;

    HubItemAdapter(List<ContentHubItem> items, OnHubItemClickListener listener, ItemTouchHelper
            touchHelper) {
        // The copy lets drag moves change the list, because the list from HubsManager.getHubs is
        // unmodifiable.
        this.items = new ArrayList(items);
        this.listener = listener;
        this.touchHelper = touchHelper;
    }

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903092, parent, false);
        HubItemViewHolder holder = new HubItemViewHolder(view, this.listener, this.touchHelper);
        holder.setSelectedState(this.editMode);
        this.viewHolders.add(holder);
        return holder;
    }

    final void setItems(List<ContentHubItem> newItems) {
        // Null or empty lists are ignored, so this never empties the list; an equal list causes no
        // refresh.
        if (newItems != null && !newItems.isEmpty()) {
            if (!newItems.equals(this.items)) {
                this.items = new ArrayList(newItems);
                // The copy keeps later drags from changing the caller's list, and the full refresh
                // rebinds every row.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        final HubItemViewHolder viewHolder = (HubItemViewHolder) holder;
        if (this.items != null) {
            // Each bind replaces the click listener, so it reports the item now at this position.
            final ContentHubItem item = this.items.get(position);
            viewHolder.image.setImageBitmap(item.icon);
            viewHolder.title.setText(item.localizedName);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    viewHolder.listener.onItemClick(item);
                }
            });
        }

    }

    final void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            Object holder;
            for (Iterator iterator = this.viewHolders.iterator();
                    iterator.hasNext(); ((HubItemViewHolder) holder).setSelectedState(this.editMode)) {
                holder = iterator.next();
            }

        }
    }
}
