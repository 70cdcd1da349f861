/*
 * View holder for the grid row. Showing binds the presenter to the contained favorites grid, and
 * hiding unbinds it.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridViewHolder extends BaseViewHolder {
  private final FavoriteGridView gridView;

  public FavoriteGridViewHolder(View view) {
    super(view);
    gridView = (FavoriteGridView) view.findViewById(R.id.favorite_grid);
  }

  @Override public final void onShown() {
    super.onShown();
    FavoriteGridPresenter favoriteGridPresenter = (FavoriteGridPresenter) super.getItem();
    if (favoriteGridPresenter != null)
      favoriteGridPresenter.bindItemView(this, gridView);
    gridView.detached = false;
  }

  @Override public final void onHidden() {
    super.onHidden();
    FavoriteGridPresenter favoriteGridPresenter = (FavoriteGridPresenter) super.getItem();
    if (favoriteGridPresenter != null)
      favoriteGridPresenter.unbindItemView(this);
  }

  @Override public final void setMargins(int offsetTop, int paddingTop, int paddingRight, int paddingRight2) {
    // Ignores the given values and always sets zero margins.
    super.setMargins(0, 0, 0, 0);
  }
}
