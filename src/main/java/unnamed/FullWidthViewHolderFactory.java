package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Creates FullWidthHolder for article rows (a carousel's NewsItemModels) only, passing the handler through; any other type
 * returns null.
 */
public final class FullWidthViewHolderFactory
  implements ViewHolderFactory
{
  private final ContextEventHandler handler;

  public FullWidthViewHolderFactory(ContextEventHandler eventHandler)
  {
    this.handler = eventHandler;
  }

  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    if (viewType == NewsItemModel.VIEW_TYPE_DEFAULT)
      return new FullWidthHolder(LayoutInflater.from(parent.getContext()).inflate(2130903277, parent, false), this.handler);
    return null;
  }
}
