/*
 * Creates holders for the row types PublisherBarModel produces: the loading row gets a plain
 * ImpressionViewHolder, the action row gets PublishActionHolder, and publisher-bar publishers get
 * PublisherHolder. Any other type returns null. createViewHolder never reads model.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class PublisherBarViewHolderFactory
  implements ViewHolderFactory
{
  final PublisherBarModel model;

  PublisherBarViewHolderFactory(PublisherBarModel model)
  {
    this.model = model;
  }

  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    if (viewType == PublisherLoadingItem.TYPE_LOADING)
      return new ImpressionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903455, parent, false));
    if (viewType == PublishActionItem.TYPE_PUBLISH)
      return new PublishActionHolder(LayoutInflater.from(parent.getContext()).inflate(2130903153, parent, false));
    if (viewType == PublisherModel.publisherBarTypeId)
      return new PublisherHolder(LayoutInflater.from(parent.getContext()).inflate(2130903347, parent, false));
    return null;
  }
}
