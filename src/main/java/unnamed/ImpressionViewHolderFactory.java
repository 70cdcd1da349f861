package unnamed;

import android.view.ViewGroup;

final class ImpressionViewHolderFactory
  implements ViewHolderFactory2
{
  private final int iconSize;

  ImpressionViewHolderFactory(int paramInt, byte paramByte)
  {
    this(paramInt);
  }

  private ImpressionViewHolderFactory(int paramInt)
  {
    this.iconSize = paramInt;
  }

  /**
   * Only FavoriteItemData.viewType gets a holder, a CircleIconView sized by iconSize; any other
   * type returns null.
   */
  @Override
  public final BaseViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    BaseViewHolder localObject = null;
    if (paramInt == FavoriteItemData.viewType)
      localObject = new FavoriteItemViewHolder(new CircleIconView(paramViewGroup.getContext(), this.iconSize));
    return localObject;
  }
}
