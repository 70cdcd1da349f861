/*
 * Provider adapter variant that shows each provider as a circular image instead of an inflated
 * text row.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.custom_views.CircleImageView;

final class CircleProviderAdapter extends ProviderAdapter
{

    public CircleProviderAdapter(Context context, ItemSelectListener itemselectlistener)
    {
        super(context, itemselectlistener);
    }

    @Override
    public final ItemViewHolder createViewHolder(ViewGroup viewgroup)
    {
        // The view is built in code with the adapter's context, and the parent is not used.
        ItemViewHolder holder = new CircleItemViewHolder(new CircleImageView(context));
        if (listener != null)
        {
            holder.setItemListener(listener);
        }
        return holder;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        // The view type is ignored, so every position gets the same kind of holder.
        return createViewHolder(viewgroup);
    }
}
