package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Handles only ActionRowItem rows; any other view type returns null.
 */
public final class BannerViewHolderFactory
  implements ViewHolderFactory
{
  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    if (viewType == ActionRowItem.TYPE_ACTION)
      return new ActionRowHolder(LayoutInflater.from(parent.getContext()).inflate(2130903454, parent, false));
    return null;
  }
}
