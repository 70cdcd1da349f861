package unnamed;

import android.view.ViewGroup;

final class ViewHolderFactory3
  implements ViewHolderFactory2
{
  private ViewHolderFactory3()
  {
  }

  ViewHolderFactory3(byte paramByte)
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
