package unnamed;

import android.view.ViewGroup;

final class FavoriteViewHolderFactory
  implements ViewHolderFactory2
{
  private FavoriteViewHolderFactory()
  {
  }

  FavoriteViewHolderFactory(byte paramByte)
  {
    this();
  }

  @Override
  public final BaseViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Delegates every view type to FavoriteViewFactory; no per-type choice is made here.
    return FavoriteViewFactory.createViewHolder(paramViewGroup, paramInt);
  }
}
