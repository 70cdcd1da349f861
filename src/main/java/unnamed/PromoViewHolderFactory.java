package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * All three publisher types use PublisherHolder and differ only in the inflated layout; any other
 * type returns null.
 */
public final class PromoViewHolderFactory
  implements ViewHolderFactory
{
  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    if (paramInt == PublisherModel.publisherDetailTypeId)
      return new PublisherHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903350, paramViewGroup, false));
    if (paramInt == PublisherModel.videoDetailTypeId)
      return new PublisherHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903450, paramViewGroup, false));
    if (paramInt == PublisherModel.followingTypeId)
      return new PublisherHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903151, paramViewGroup, false));
    return null;
  }
}
