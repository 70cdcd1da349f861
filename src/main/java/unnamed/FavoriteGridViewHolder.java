package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridViewHolder extends BaseViewHolder {
  private final FavoriteGridView gridView;

  public FavoriteGridViewHolder(View view) {
    super(view);
    gridView = (FavoriteGridView) view.findViewById(R.id.favorite_grid);
  }

  @Override protected final void onShown() {
    super.onShown();
    FavoriteGridPresenter favoriteGridPresenter = (FavoriteGridPresenter) super.getItem();
    if (favoriteGridPresenter != null)
      favoriteGridPresenter.bindItemView(this, gridView);
    // The grid is marked attached even when no presenter is set.
    gridView.detached = false;
  }

  @Override protected final void onHidden() {
    super.onHidden();
    FavoriteGridPresenter favoriteGridPresenter = (FavoriteGridPresenter) super.getItem();
    if (favoriteGridPresenter != null)
      favoriteGridPresenter.unbindItemView(this);
  }

  /**
   * Insets are not passed on: the grid always gets zero insets.
   */
  @Override public final void onInsetsChanged(int offsetTop, int paddingTop, int paddingRight, int paddingRight2) {
    super.onInsetsChanged(0, 0, 0, 0);
  }
}
