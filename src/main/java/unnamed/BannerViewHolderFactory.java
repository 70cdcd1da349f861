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
  public final ImpressionViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    if (paramInt == ActionRowItem.TYPE_ACTION)
      return new ActionRowHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903454, paramViewGroup, false));
    return null;
  }
}
