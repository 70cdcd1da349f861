/*
 * Maps three publisher view types (detail, video detail and following) to PublisherHolder, each
 * with its own layout; any other type returns null. Only the inflated layout differs between the
 * three.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class PromoViewHolderFactory
  implements ViewHolderFactory
{
  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    if (viewType == PublisherModel.publisherDetailTypeId)
      return new PublisherHolder(LayoutInflater.from(parent.getContext()).inflate(2130903350, parent, false));
    if (viewType == PublisherModel.videoDetailTypeId)
      return new PublisherHolder(LayoutInflater.from(parent.getContext()).inflate(2130903450, parent, false));
    if (viewType == PublisherModel.followingTypeId)
      return new PublisherHolder(LayoutInflater.from(parent.getContext()).inflate(2130903151, parent, false));
    return null;
  }
}
