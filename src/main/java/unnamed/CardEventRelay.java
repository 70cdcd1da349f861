package unnamed;

import android.support.v7.widget.RecyclerView;

final class CardEventRelay
  implements OnItemClickListener
{
  final CardViewHolderFactory3 owner;

  CardEventRelay(CardViewHolderFactory3 paramCardViewHolderFactory3)
  {
    this.owner = paramCardViewHolderFactory3;
  }

  @Override
  public final void onItemClick(ListItem2 item, ImpressionViewHolder paramImpressionViewHolder)
  {
    if (this.owner.itemClickListener != null)
    {
      RecyclerView recyclerView = paramImpressionViewHolder.recyclerView;
      if (recyclerView != null)
        this.owner.itemClickListener.onItemBind(recyclerView, item);
    }
    if (this.owner.listener != null)
      this.owner.listener.onExit();
  }
}
