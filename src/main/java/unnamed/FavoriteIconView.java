/*
 * Grid tile that draws a generated text icon for one favorite and shows its title, or its display
 * url when the title is empty. It listens to the current item: title events update the text and
 * icon events rebuild the drawable. lastUrl caches the url the drawable was built from, so refresh
 * rebuilds only when the url changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

public final class FavoriteIconView
  extends BaseTileView
  implements FavoriteItemListener
{
  private FavoriteItem item;
  private String lastUrl;
  private TextIconDrawable TextIconDrawable;
  
  public FavoriteIconView(Context context)
  {
    super(context);
  }
  
  @Override
  protected final void drawContent(Canvas canvas, Rect rect)
  {
    // Until refresh has built a drawable, only the border is drawn.
    if (TextIconDrawable != null)
    {
      int saveCount = canvas.save();
      // The drawable paints from its own origin, so the canvas is shifted to the tile rect and
      // restored afterwards.
      canvas.translate(rect.left, rect.top);
      TextIconDrawable.draw(canvas);
      canvas.restoreToCount(saveCount);
    }
    // One pixel translucent border around the tile
    CanvasUtils.drawBorder(rect.left, rect.top, rect.right, rect.bottom, 1, 1, 1, 1, canvas, 855638016);
  }
  
  public final void setItem(FavoriteItem favorite)
  {
    if (item != favorite)
    {
      // Unsubscribing the old item first keeps its later events from reaching this view.
      if (item != null) {
        item.removeListener(this);
      }
      item = favorite;
      if (item != null) {
        item.addListener(this);
      }
      // Clearing lastUrl makes refresh rebuild the drawable even if the new item has the same
      // url.
      lastUrl = null;
      TextIconDrawable = null;
      if (item != null)
      {
        refresh(true);
        updateText();
      }
      invalidate();
    }
  }
  
  @Override
  protected final void refresh(boolean force)
  {
    // An item must be set; setItem calls this only after assigning a non-null item.
    String url = item.getUrl();
    if (!TextUtils.equals(lastUrl, url))
    {
      SiteIconStyle iconStyle = new SiteIconStyle(getContext(), url);
      lastUrl = url;
      TextIconDrawable = new TextIconDrawable(getContext(), size, size, 0.0F, iconStyle.color, IconFactory.forUrl(getContext(), url));
      invalidate();
    }
  }
  
  @Override
  public final void updateText()
  {
    setText(TextUtils.isEmpty(item.getTitle()) ? StringUtils.getDisplayUrl(item.getUrl()) : item.getTitle());
  }
  
  @Override
  public final void onItemChanged(FavoriteItem favorite, int eventType)
  {
    if (eventType == FavoriteEventType.TITLE_CHANGED) {
      updateText();
    } else if (eventType == FavoriteEventType.ICON_CHANGED) {
      refresh(true);
    }
  }
  
  @Override
  protected final void animateHighlight(boolean highlighted, boolean animated) {}
}
