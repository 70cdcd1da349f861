/*
 * Forwards a card click to the owning FeedViewHolderFactory. First it passes the holder's
 * RecyclerView and the item to the bind listener, then it calls the context handler's onExit. Each
 * step is skipped when its target is null, and the bind step also when the holder has no
 * RecyclerView.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class CardEventRelay
  implements OnItemClickListener
{
  final FeedViewHolderFactory owner;

  CardEventRelay(FeedViewHolderFactory owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(ListItem2 item, ImpressionViewHolder holder)
  {
    if (this.owner.itemClickListener != null)
    {
      RecyclerView recyclerView = holder.recyclerView;
      if (recyclerView != null)
        this.owner.itemClickListener.onItemBind(recyclerView, item);
    }
    if (this.owner.listener != null)
      this.owner.listener.onExit();
  }
}
