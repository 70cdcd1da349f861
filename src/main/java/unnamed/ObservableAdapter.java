/*
 * Recycler adapter over an ObservableItemList: the item count and view types come from the list,
 * and bindItem passes each item to its BaseCardHolder. One ObservableAdapterListener,
 * dataObserver, turns list events into notify calls. It is registered with the list, and with the
 * optional LiveStatsListener, on attach to a RecyclerView that is not an ObservingRecyclerView,
 * and removed again on detach. isBinding is set around a holder's onAttach so the listener ignores
 * item-set events raised during it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.opera.android.hub.internal.cricket.views.common.ObservingRecyclerView;

public abstract class ObservableAdapter<ItemType> extends RecyclerAdapter {
    public final ObservableItemList<ItemType> dataSource;
    public final ObservableAdapterListener dataObserver;
    public final LiveStatsListener callback;
    /**
     * True only while onViewAttachedToWindow runs a holder's onAttach;
     * ObservableAdapterListener.onItemSet checks it.
     */
    boolean isBinding;
    /**
     * When non-null, the listener's onItemChanged calls updateState on it.
     */
    public ObservingRecyclerView recyclerView;

    public ObservableAdapter(ObservableItemList<ItemType> source) {
        dataObserver = new ObservableAdapterListener(this, (byte) 0);
        dataSource = source;
        callback = null;
    }

    public ObservableAdapter(ObservableItemList<ItemType> source, LiveStatsListener listener) {
        dataObserver = new ObservableAdapterListener(this, (byte) 0);
        dataSource = source;
        callback = listener;
    }

    @Override
    public final int getItemCount() {
        return dataSource.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemType(dataSource.getItem(position));
    }

    /**
     * Subclasses map each item to its view type.
     */
    protected abstract int getItemType(ItemType item);

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attaching to an ObservingRecyclerView registers nothing, and the same test in
        // onDetachedFromRecyclerView keeps additions and removals paired.
        if (!(recyclerView instanceof ObservingRecyclerView)) {
            dataSource.addChangeListener((ListChangeListener) dataObserver);
            if (callback != null) {
                callback.addItemListener(dataObserver);
            }
        }
    }

    /**
     * Overridable binding step that hands the item at this position to the holder.
     */
    public void bindItem(BaseCardHolder viewHolder, int position) {
        ItemType item = dataSource.getItem(position);
        viewHolder.bind(item);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, int position) {
        bindItem((BaseCardHolder) viewHolder, position);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (!(recyclerView instanceof ObservingRecyclerView)) {
            dataSource.removeChangeListener((ListChangeListener) dataObserver);
            if (callback != null) {
                callback.removeItemListener(dataObserver);
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerHolder holder) {
        BaseCardHolder baseHolder = (BaseCardHolder) holder;
        // The flag wraps only the onAttach call, so item-set events raised inside it are not
        // forwarded.
        isBinding = true;
        baseHolder.onAttach();
        isBinding = false;
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerHolder holder) {
        BaseCardHolder baseHolder = (BaseCardHolder) holder;
        baseHolder.onDetach();
    }
}
