/*
 * Card adapter that builds a FeedbackCardViewHolder from an inflated layout for the default
 * NewsfeedArticleItem type and leaves every other type to the base adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class RecommendationAdapter extends BaseCardAdapter
{

    public RecommendationAdapter(AdapterContext adapterContext)
    {
        super(adapterContext);
    }

    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int type)
    {
        BaseViewHolder baseviewholder;
        if (type == NewsfeedArticleItem.DEFAULT_TYPE)
        {
            // The view is inflated without attaching, because the list attaches item views itself;
            // the inherited cardListener and itemListener are passed to the holder.
            baseviewholder = new FeedbackCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2130968610, viewGroup, false), cardListener, itemListener);
        } else
        {
            baseviewholder = super.createViewHolder(viewGroup, type);
        }
        return baseviewholder;
    }
}
