/*
 * Binds the fragment's settings items to title views in the news settings grid. bindItem serves
 * both normal binding and the off-screen measuring done by ColumnSpanLookup, so anything it sets
 * on the title can change the measured label widths and therefore the column spans.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.settings.NewsSettingsFragment;

import java.util.Locale;

public final class NewsSettingsAdapter
  extends RecyclerAdapter
{
  final NewsSettingsFragment fragment;
  
  private NewsSettingsAdapter(NewsSettingsFragment paramNewsSettingsFragment)
  {
    this.fragment = paramNewsSettingsFragment;
  }
  
  public NewsSettingsAdapter(NewsSettingsFragment paramNewsSettingsFragment, byte paramByte)
  {
    this(paramNewsSettingsFragment);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerViewHolder paramRecyclerViewHolder, int paramInt)
  {
    bindItem((NewsViewHolder)paramRecyclerViewHolder, paramInt);
  }
  
  public final void bindItem(NewsViewHolder paramNewsViewHolder, int paramInt)
  {
    SettingsItem localSettingsItem = (SettingsItem)fragment.items.get(paramInt);
    // The holder handles clicks itself by toggling the item's selected flag.
    paramNewsViewHolder.itemView.setOnClickListener(paramNewsViewHolder);
    // Position 0 is shown disabled, both the row and its title.
    paramNewsViewHolder.itemView.setEnabled(paramInt > 0);
    paramNewsViewHolder.titleView.setEnabled(paramInt > 0);
    // Titles are upper-cased in the default locale before display, and this is the text whose
    // width decides the item's column span.
    paramNewsViewHolder.titleView.setText(localSettingsItem.title.toUpperCase(Locale.getDefault()));
    paramNewsViewHolder.titleView.setSelected(localSettingsItem.selected);
    paramNewsViewHolder.titleView.setHorizontallyScrolling(false);
  }
  
  @Override
  public final int getItemCount()
  {
    return fragment.items.size();
  }
  
  @Override
  public final RecyclerViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130968830, paramViewGroup, false);
    return new NewsViewHolder(fragment, localView);
  }
}
