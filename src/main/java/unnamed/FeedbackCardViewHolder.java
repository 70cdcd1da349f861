/*
 * View holder that wires only a card's more button. It builds a RecommendationCardController with
 * no container or counter, binds it to each NewsfeedArticleItem shown and unbinds it on recycling.
 * Because no composite is passed, block and unblock choices go straight to the item.
 */
package unnamed;

import android.view.View;

public final class FeedbackCardViewHolder extends CountViewHolder
{

    private final RecommendationCardController feedbackCard;

    public FeedbackCardViewHolder(View itemView, ItemEventTracker clickListener, AdapterContext context)
    {
        super(itemView, clickListener, context, false);
        feedbackCard = new RecommendationCardController(null, null, itemView.findViewById(2131886328));
    }

    protected final void bindData(BindingData data, int relativePos, int metaDataIndex)
    {
        super.bindData(data, relativePos, metaDataIndex);
    }

    public final void bindItem(ListItem item)
    {
        super.bindItem(item);
        feedbackCard.bind(null, (NewsfeedArticleItem) item);
    }

    public final void onViewRecycled()
    {
        super.onViewRecycled();
        feedbackCard.unbind();
    }
}
