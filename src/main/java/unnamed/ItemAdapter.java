/*
 * Feeds a RecyclerView from an ImpressionAdapter's item list: counts, view types and bound items
 * all come from that list, view holders from the factory. The observer registered in the
 * constructor turns list changes into notify calls. While attached, an impression tracker is
 * registered with the host; detach undoes it, and holders receive the attached RecyclerView as
 * they enter and leave the window.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over an ImpressionAdapter. It listens for list changes from construction onward and keeps one
 * impression tracker only while it is attached to a RecyclerView.
 */
public final class ItemAdapter extends RecyclerAdapter {
    public final ImpressionAdapter items;
    public ImpressionAdapterTracker tracker;
    private final ViewHolderFactory viewFactory;
    private final ImpressionManager host;
    private RecyclerView recyclerView;
    /**
     * Created with the fields, so it exists before the constructor registers it.
     */
    private final ItemListObserver observer = new ItemListObserver(this, (byte) 0);

    public ItemAdapter(ImpressionAdapter items, ViewHolderFactory viewFactory, ImpressionManager host) {
        this.items = items;
        this.viewFactory = viewFactory;
        this.items.addListener(this.observer);
        this.host = host;
    }

    /**
     * A second call does nothing beyond nulling recyclerView, since tracker is already null.
     */
    private void detach() {
        if (this.tracker != null) {
            this.host.unregister(this.tracker);
            this.tracker.setAdapter(null);
            this.tracker = null;
        }
        this.recyclerView = null;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return (this.items.getItems().get(i)).getItemViewType();
    }

    /**
     * Returns -1 when the item is not in the list.
     */
    public final int indexOfItem(ListItem2 listItem) {
        List items = this.items.getItems();
        return items.indexOf(listItem);
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null holder from the factory is passed through as is.
        ImpressionViewHolder createViewHolder = this.viewFactory.createViewHolder(viewGroup, i);
        if (createViewHolder == null) {
            return null;
        }
        return createViewHolder;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Detaching first keeps at most one tracker registered, even when the adapter moves to
        // another RecyclerView.
        detach();
        if (recyclerView != null) {
            this.tracker = new ImpressionAdapterTracker(recyclerView, this.host);
            this.host.register(this.tracker);
            this.tracker.setAdapter(this.items);
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onViewRecycled(RecyclerHolder recyclerHolder) {
        ((ImpressionViewHolder) recyclerHolder).detach();
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder recyclerHolder, int i) {
        ((ImpressionViewHolder) recyclerHolder).bind(this.items.getItems().get(i), this.host);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        detach();
    }

    /**
     * recyclerView is null while detached, so holders attached then receive null.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerHolder recyclerHolder) {
        ((ImpressionViewHolder) recyclerHolder).setRecyclerView(this.recyclerView);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerHolder recyclerHolder) {
        ((ImpressionViewHolder) recyclerHolder).unsetRecyclerView(this.recyclerView);
    }
}
