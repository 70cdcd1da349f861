/*
 * View holder for one settings item; a click toggles the item's selected flag and refreshes only
 * that row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.NewsSettingsFragment;

public final class NewsViewHolder
  extends RecyclerViewHolder
  implements View.OnClickListener
{
  final NewsSettingsFragment fragment;
  final TextView titleView;
  
  public NewsViewHolder(NewsSettingsFragment paramNewsSettingsFragment, View paramView)
  {
    super(paramView);
    this.fragment = paramNewsSettingsFragment;
    this.titleView = ((TextView)paramView.findViewById(2131886848));
  }
  
  @Override
  public final void onClick(View paramView)
  {
    int i = getAdapterPosition();
    SettingsItem localSettingsItem = (SettingsItem)fragment.items.get(i);
    // Selecting a channel records its id as the fragment's selected channel, and deselecting it
    // records null; other items' flags are not changed here.
    boolean bool = !localSettingsItem.selected;
    localSettingsItem.selected = bool;
    if ((localSettingsItem instanceof ChannelItem))
    {
      ChannelItem localChannelItem = (ChannelItem)localSettingsItem;
      NewsSettingsFragment.setSelectedChannelId(fragment, bool ? localChannelItem.channel.getId() : null);
    }
    NewsSettingsFragment.getAdapter(fragment).notifyItemChanged(i);
  }
}
