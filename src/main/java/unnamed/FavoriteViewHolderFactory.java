/*
 * View holder factory that passes every creation request, with its parent and view type, to
 * FavoriteViewFactory.createViewHolder.
 */
package unnamed;

import android.view.ViewGroup;

final class FavoriteViewHolderFactory
  implements ViewHolderFactory2
{
  private FavoriteViewHolderFactory()
  {
  }

  FavoriteViewHolderFactory(byte unused)
  {
    this();
  }

  @Override
  public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    return FavoriteViewFactory.createViewHolder(parent, viewType);
  }
}
