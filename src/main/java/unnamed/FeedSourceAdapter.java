package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a FeedSource: holders come from the factory and are bound to the
 * source's items and the host. While attached to a RecyclerView it keeps one visibility tracker,
 * registered with the host and following the source.
 */
public final class FeedSourceAdapter extends RecyclerView.Adapter<BaseViewHolder> implements DataObserver {
    public final FeedSource source;
    private final ViewHolderFactory2 factory;
    private final ItemHost host;
    public RecyclerVisibilityTracker visibilityTracker;
    private RecyclerView recyclerView;

    public FeedSourceAdapter(FeedSource source, ViewHolderFactory2 factory, ItemHost host) {
        this.source = source;
        this.factory = factory;
        this.host = host;
        source.addObserver(this);
    }

    @Override
    public final int getItemCount() {
        return this.source.getItems().size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.source.getItems().get(position).getViewType();
    }

    /** Position of the item in the source, or -1. */
    public final int indexOf(ListItem item) {
        return this.source.getItems().indexOf(item);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.factory.createViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(this.source.getItems().get(position), this.host);
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        holder.unbind();
    }

    @Override
    public final void onViewAttachedToWindow(BaseViewHolder holder) {
        holder.attachRecyclerView(this.recyclerView);
    }

    @Override
    public final void onViewDetachedFromWindow(BaseViewHolder holder) {
        holder.detachRecyclerView(this.recyclerView);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A repeated attach first drops the earlier tracker, so only one stays registered.
        detach();
        this.visibilityTracker = new RecyclerVisibilityTracker(recyclerView, this.host);
        this.host.register(this.visibilityTracker);
        this.visibilityTracker.setListener(this.source);
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        detach();
    }

    private void detach() {
        if (this.visibilityTracker != null) {
            this.host.unregister(this.visibilityTracker);
            this.visibilityTracker.setListener(null);
            this.visibilityTracker = null;
        }
        this.recyclerView = null;
    }

    @Override
    public final void onItemsInserted(int position, List<ListItem> items) {
        notifyItemRangeInserted(position, items.size());
    }

    @Override
    public final void onItemsRemoved(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void onItemsChanged(int position, List<ListItem> items) {
        notifyItemRangeChanged(position, items.size());
    }
}
