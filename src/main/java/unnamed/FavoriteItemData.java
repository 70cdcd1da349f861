/*
 * List item that wraps one favorite, with a slot for its current view and its bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class FavoriteItemData extends ListItem {
  /**
   * Taken from the shared counter once per class load.
   */
  public static final int viewType = IoUtils.nextViewType();
  public View itemView;
  public final Rect bounds = new Rect();
  public final FavoriteItem item;

  public FavoriteItemData(FavoriteItem item) {
    this.item = item;
  }

  @Override public final int getViewType() {
    return viewType;
  }
}
