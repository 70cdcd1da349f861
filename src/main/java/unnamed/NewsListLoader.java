/*
 * Rebuilds the fragment's settings items whenever the channel state changes. It creates one item
 * per channel, marked selected when the saved channel state also lists that channel, and inserts
 * top-news items from sport and RSS cards right after the first channel. With at most one channel,
 * or when the fragment's current selection no longer matches the current channel key, the list is
 * left empty and the empty view is shown instead. The adapter and the views are touched only when
 * they exist, so this can run before the views are created.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.settings.NewsSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public final class NewsListLoader
  implements ChangeListener3
{
  final NewsSettingsFragment fragment;
  
  private NewsListLoader(NewsSettingsFragment paramNewsSettingsFragment)
  {
    this.fragment = paramNewsSettingsFragment;
  }
  
  public NewsListLoader(NewsSettingsFragment paramNewsSettingsFragment, byte paramByte)
  {
    this(paramNewsSettingsFragment);
  }
  
  @Override
  public final void onChanged()
  {
    fragment.items.clear();
    List<FeedItemKey> localList1 = NewsSettingsFragment.getChannelState(fragment).getChannels();
    if ((localList1.size() <= 1) || (!fragment.currentSelection.text.equals(NewsSettingsFragment.getChannelState(fragment).getCurrentKey())))
    {
      // 8 and 0 are View.GONE and View.VISIBLE; the items were already cleared, so the list stays
      // empty on this path.
      if (NewsSettingsFragment.getRecyclerView(fragment) != null)
      {
        NewsSettingsFragment.getRecyclerView(fragment).setVisibility(8);
        NewsSettingsFragment.getEmptyView(fragment).setVisibility(0);
      }
      return;
    }
    List<FeedItemKey> localList2 = NewsSettingsFragment.getSavedChannelState(fragment).getChannels();
    for (FeedItemKey localFeedItemKey : localList1) {
      fragment.items.add(new ChannelItem(localFeedItemKey, localList2.contains(localFeedItemKey)));
    }
    List<SettingsItem> localArrayList = new ArrayList<>();
    for (BaseItem localBaseItem : AppServices.getLoader().createCards(false))
    {
      if ((localBaseItem instanceof SportCard))
      {
        SportCard localSportCard = (SportCard)localBaseItem;
        // Only cards shown in top-news-only mode with a non-empty title become items.
        if ((localSportCard.displayMode == NewsDisplayMode.ONLY_TOP_NEWS) && (!TextUtils.isEmpty(localSportCard.title))) {
          localArrayList.add(new TopNewsItem(localSportCard));
        }
      }
      else if ((localBaseItem instanceof RssCard))
      {
        RssCard localRssCard = (RssCard)localBaseItem;
        if ((localRssCard.displayMode == NewsDisplayMode.ONLY_TOP_NEWS) && (!TextUtils.isEmpty(localRssCard.title))) {
          localArrayList.add(new TopNewsItem(localRssCard));
        }
      }
    }
    // Index 1 is valid because this path has at least two channels.
    fragment.items.addAll(1, localArrayList);
    if (NewsSettingsFragment.getAdapter(fragment) != null) {
      NewsSettingsFragment.getAdapter(fragment).notifyDataSetChanged();
    }
    if (NewsSettingsFragment.getRecyclerView(fragment) != null)
    {
      NewsSettingsFragment.getRecyclerView(fragment).setVisibility(0);
      NewsSettingsFragment.getEmptyView(fragment).setVisibility(8);
    }
  }
}
