/*
 * Reduces every adapter callback to one notifyCallback on the presenter, whatever changed.
 */
package unnamed;

final class GridRefreshListener implements FavoritesListener {
  final FavoriteGridPresenter presenter;

  GridRefreshListener(FavoriteGridPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void onFolderChanged(FavoriteFolder folder) {
    presenter.notifyCallback();
  }

  @Override public final void onItemChanged(FavoriteItem item) {
    presenter.notifyCallback();
  }

  @Override public final void onItemInserted(FavoriteItem item, int p) {
    presenter.notifyCallback();
  }

  @Override public final void onRefresh() {
    presenter.notifyCallback();
  }
}
