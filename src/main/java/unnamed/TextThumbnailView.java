/*
 * Tile that always shows a letter tile built from the bookmark's URL, with no bitmap loading or
 * selection animation. It observes the node: title changes refresh the text, and URL changes
 * rebuild the tile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

public final class TextThumbnailView extends BaseFavoriteView implements NodeObserver {
  private BookmarkTreeNode item;
  /**
   * Letter tile built from loadedPath and drawn at baseSize.
   */
  private LetterTile imageDrawable;
  /**
   * URL the current tile was built from, used to skip rebuilding when the URL has not changed.
   */
  private String loadedPath;

  public TextThumbnailView(Context context) {
    super(context);
  }

  @Override
  protected final void updateText() {
    // Uses the node's title, or the shortened URL when the title is empty.
    setText(
        TextUtils.isEmpty(this.item.getTitle())
            ? StringUtils.shortenUrl(this.item.getUrl())
            : this.item.getTitle());
  }

  @Override
  protected final void drawContent(Canvas canvas, Rect bounds) {
    if (this.imageDrawable != null) {
      int layerId = canvas.save();
      // The tile draws from its own origin, so the canvas is moved to the bounds' top-left corner
      // and restored afterwards.
      canvas.translate((float) bounds.left, (float) bounds.top);
      this.imageDrawable.draw(canvas);
      canvas.restoreToCount(layerId);
    }
    CanvasUtils.drawBorder(
        bounds.left,
        bounds.top,
        bounds.right,
        bounds.bottom,
        1,
        1,
        1,
        1,
        canvas,
        855638016);
  }

  /**
   * Moves the observer from the old node to the new one. Clearing loadedPath forces the tile to be
   * rebuilt, and a null node leaves the view blank.
   */
  public final void setItem(BookmarkTreeNode item) {
    if (this.item != item) {
      if (this.item != null) {
        this.item.removeObserver(this);
      }
      this.item = item;
      if (this.item != null) {
        this.item.addObserver(this);
      }
      this.loadedPath = null;
      this.imageDrawable = null;
      if (this.item != null) {
        updateContent(true);
        updateText();
      }
      invalidate();
    }
  }

  @Override
  public final void onNodeChanged(BookmarkTreeNode node, int changes) {
    // Other change types, including thumbnail changes, are ignored because this view never shows a
    // thumbnail.
    if (changes == FavoriteEventType.TITLE_CHANGED) {
      updateText();
    } else if (changes == FavoriteEventType.URL_CHANGED) {
      updateContent(true);
    }
  }

  @Override
  protected final void updateContent(boolean reload) {
    String path = this.item.getUrl();
    // The reload flag is not consulted. The tile is rebuilt only when the URL differs from the one
    // last used.
    if (!TextUtils.equals(this.loadedPath, path)) {
      UrlDisplayInfo di = new UrlDisplayInfo(getContext(), path);
      this.loadedPath = path;
      this.imageDrawable =
          new LetterTile(
              getContext(),
              this.baseSize,
              this.baseSize,
              0.0f,
              di.secondaryValue,
              DomainParts.parse(getContext(), path));
      invalidate();
    }
  }

  @Override
  protected final void animateSelection(boolean selected, boolean animated) {}
}
