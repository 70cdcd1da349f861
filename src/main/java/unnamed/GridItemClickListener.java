/*
 * Click handling for the main grid: a tap reports a state change, and a long press starts a drag
 * through the presenter's context menu host.
 */
package unnamed;

import android.view.View;

final class GridItemClickListener implements FavoriteClickListener {
  final FavoriteGridPresenter presenter;

  GridItemClickListener(FavoriteGridPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void onItemClick(FavoriteItem item) {
    item.notifyStateChange(false);
  }

  @Override public final boolean onItemLongClick(View view, FavoriteItem item) {
    // While nothing is bound, the host is null, but the long press is still consumed.
    if (presenter.host != null) presenter.host.startDrag(view, item);
    return true;
  }
}
