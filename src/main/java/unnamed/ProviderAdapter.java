/*
 * Recycler adapter that lists login providers. setItems replaces the whole list, onBindViewHolder
 * hands each ProviderInfo to its holder, and each new holder gets the adapter's selection
 * listener. Subclasses change only how holders are built, by overriding createViewHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ProviderAdapter extends RecyclerAdapter
{

    private final List<ProviderInfo> items;
    protected final Context context;
    /**
     * May be null, in which case holders are created without a listener being set.
     */
    protected ItemSelectListener listener;

    public ProviderAdapter(Context context, ItemSelectListener itemselectlistener)
    {
        items = new ArrayList<>();
        this.context = context;
        listener = itemselectlistener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerviewholder, int i)
    {
        ((ItemViewHolder)recyclerviewholder).bind(items.get(i));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return createViewHolder(viewgroup);
    }

    public ItemViewHolder createViewHolder(ViewGroup viewgroup)
    {
        // Inflates with the parent but without attaching, as RecyclerView requires for holder
        // views.
        ItemViewHolder holder = new TextItemViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(2130969002, viewgroup, false));
        if (listener != null)
        {
            holder.setItemListener(listener);
        }
        return holder;
    }

    public final void setItems(Collection<ProviderInfo> collection)
    {
        items.clear();
        // The entries are copied into this adapter's list, so later changes to the caller's
        // collection don't appear until setItems is called again.
        items.addAll(collection);
        // A full refresh, since any position may have changed.
        notifyDataSetChanged();
    }
}
