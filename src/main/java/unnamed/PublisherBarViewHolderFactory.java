package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Builds holders for PublisherBarModel's loading, action and publisher rows; the loading row is a
 * plain ImpressionViewHolder, and other types return null.
 */
final class PublisherBarViewHolderFactory
  implements ViewHolderFactory
{
  final PublisherBarModel model;

  PublisherBarViewHolderFactory(PublisherBarModel paramPublisherBarModel)
  {
    this.model = paramPublisherBarModel;
  }

  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    if (paramInt == PublisherLoadingItem.TYPE_LOADING)
      return new ImpressionViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903455, paramViewGroup, false));
    if (paramInt == PublishActionItem.TYPE_PUBLISH)
      return new PublishActionHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903153, paramViewGroup, false));
    if (paramInt == PublisherModel.publisherBarTypeId)
      return new PublisherHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903347, paramViewGroup, false));
    return null;
  }
}
