/*
 * Holds a fill Paint colored from the site icon style of one favorite's url, for drawing in a
 * sync-list folder. The constructor subscribes to the item, so detach must be called to
 * unsubscribe. On a color-change event the paint is recomputed and the folder redrawn, but only
 * when the url differs from the cached text.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextUtils;

import com.opera.android.favorites.FavoriteSyncListFolder;

public final class FavoriteFolderLabel
  implements FavoriteItemListener
{
  final FavoriteSyncListFolder folder;
  public final Paint paint;
  public final FavoriteItem item;
  public final int index;
  public String text;
  
  public FavoriteFolderLabel(FavoriteSyncListFolder parentFolder, FavoriteItem favoriteItem, int position)
  {
    folder = parentFolder;
    paint = new Paint();
    item = favoriteItem;
    index = position;
    favoriteItem.addListener(this);
    paint.setStyle(Paint.Style.FILL);
  }
  
  public final void detach()
  {
    item.removeListener(this);
    // With text cleared, the next updateColor recomputes even for the same url.
    text = null;
  }
  
  public final void updateColor()
  {
    String url = item.getUrl();
    if (!TextUtils.equals(text, url))
    {
      text = url;
      SiteIconStyle iconStyle = new SiteIconStyle(folder.getContext(), url);
      paint.setColor(iconStyle.color);
      folder.invalidate();
    }
  }
  
  @Override
  public final void onItemChanged(FavoriteItem item, int type)
  {
    if (type == FavoriteEventType.COLOR_CHANGED) {
      updateColor();
    }
  }
}
