/*
 * Drag-to-reorder rules for the news settings list. Pinned items cannot be dragged, and other
 * items cannot be dropped onto their positions. A completed move updates the fragment's items list
 * and the adapter, and saves the settings when they are not yet marked saved.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.opera.android.settings.NewsSettingsFragment;

public final class NewsItemTouchCallback
  extends ItemTouchCallbackBase
{
  final NewsSettingsFragment fragment;
  
  private NewsItemTouchCallback(NewsSettingsFragment paramNewsSettingsFragment)
  {
    this.fragment = paramNewsSettingsFragment;
  }
  
  /**
   * The byte parameter is unused; this constructor only exposes the private one.
   */
  public NewsItemTouchCallback(NewsSettingsFragment paramNewsSettingsFragment, byte paramByte)
  {
    this(paramNewsSettingsFragment);
  }
  
  @Override
  public final boolean isLongPressDragEnabled()
  {
    // A long press never starts a drag here.
    return false;
  }
  
  @Override
  public final int getMovementFlags(RecyclerView paramRecyclerView, RecyclerViewHolder paramRecyclerViewHolder)
  {
    // Pinned items cannot be dragged; all others may move in every direction.
    return makeDragFlags(((SettingsItem)fragment.items.get(paramRecyclerViewHolder.getAdapterPosition())).pinned ? 0 : 15);
  }
  
  @Override
  public final boolean onMove(RecyclerView paramRecyclerView, RecyclerViewHolder paramRecyclerViewHolder1, RecyclerViewHolder paramRecyclerViewHolder2)
  {
    int i = paramRecyclerViewHolder1.getAdapterPosition();
    int j = paramRecyclerViewHolder2.getAdapterPosition();
    // Refusing a pinned target keeps pinned items at their positions. Example: moving from 3 to 1
    // removes the item at 3 and inserts it at 1, which shifts the old items 1 and 2 down by one.
    if (((SettingsItem)fragment.items.get(j)).pinned) {
      return false;
    }
    SettingsItem localSettingsItem = (SettingsItem)fragment.items.remove(i);
    fragment.items.add(j, localSettingsItem);
    NewsSettingsFragment.getAdapter(fragment).notifyItemMoved(i, j);
    if (!NewsSettingsFragment.isSettingsSaved(fragment))
    {
      NewsSettingsFragment.saveSettings(fragment);
      EventBus.post(new NewsSettingsChangedEvent());
    }
    return true;
  }
  
  @Override
  public final void onSwiped(RecyclerViewHolder paramRecyclerViewHolder) {}
}
