/*
 * Builds favorite item holders around a CircleIconView of the configured icon size for
 * FavoriteItemData.viewType, and returns null for every other view type.
 */
package unnamed;

import android.view.ViewGroup;

final class ImpressionViewHolderFactory
  implements ViewHolderFactory2
{
  private final int iconSize;

  ImpressionViewHolderFactory(int size, byte unused)
  {
    this(size);
  }

  private ImpressionViewHolderFactory(int size)
  {
    this.iconSize = size;
  }

  @Override
  public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    BaseViewHolder holder = null;
    if (viewType == FavoriteItemData.viewType)
      holder = new FavoriteItemViewHolder(new CircleIconView(parent.getContext(), this.iconSize));
    return holder;
  }
}
