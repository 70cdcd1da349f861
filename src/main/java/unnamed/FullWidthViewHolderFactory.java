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

  public FullWidthViewHolderFactory(ContextEventHandler paramContextEventHandler)
  {
    this.handler = paramContextEventHandler;
  }

  @Override
  public final ImpressionViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    if (paramInt == NewsItemModel.VIEW_TYPE_DEFAULT)
      return new FullWidthHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903277, paramViewGroup, false), this.handler);
    return null;
  }
}
