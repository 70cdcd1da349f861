/*
 * Native folder model whose isExpanded always returns true.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public final class NativeFolderModel extends NativeFolderWithType {
  public NativeFolderModel(NativeFolder firstItem, FavoriteViewType viewType) {
    super(firstItem, viewType);
  }

  @Override public final boolean isExpanded() {
    return true;
  }
}
