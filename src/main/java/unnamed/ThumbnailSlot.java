/*
 * One preview cell in a folder grid, and also its image-load callback. Its node's summary names a
 * thumbnail file. A zero-length file uses a letter tile from the URL, another path is loaded
 * asynchronously at the cell size, and an empty summary gives a letter tile for pinned nodes or a
 * scaled default bitmap for others. A failed load falls back the same way, and each result
 * invalidates the owning grid. The slot observes its node from construction until release.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

final class ThumbnailSlot extends BitmapCallback implements NodeObserver {
  private final int size;
  /**
   * URL the letter tile was built from, cleared whenever a bitmap load starts.
   */
  private String loadedPath;
  /**
   * Size of the last requested load. A non-forced load repeats only when this differs from size.
   */
  private int loadedSize;
  private LoadHandle loadTask;
  Bitmap bitmap;
  LetterTile imageDrawable;
  public final BookmarkTreeNode item;
  final ThumbnailGridView owner;

  public ThumbnailSlot(ThumbnailGridView owner, BookmarkTreeNode item, int size) {
    this.owner = owner;
    this.item = item;
    this.size = size;
    // Registration starts here, so the owner must call release to stop observing.
    item.addObserver(this);
  }

  private void loadImageFromPath() {
    String path = this.item.getUrl();
    // Rebuilds the tile only for a new URL. Clearing the bitmap afterwards makes the grid draw the
    // tile instead.
    if (!TextUtils.equals(this.loadedPath, path)) {
      UrlDisplayInfo di = new UrlDisplayInfo(this.owner.getContext(), path);
      this.loadedPath = path;
      this.imageDrawable =
          new LetterTile(
              this.owner.getContext(),
              this.size,
              this.size,
              0.0f,
              di.secondaryValue,
              DomainParts.parse(this.owner.getContext(), path));
      cancelLoad();
      this.owner.invalidate();
    }
  }

  private void loadDefaultBitmap() {
    cancelLoad();
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inScaled = false;
    opts.inPreferredConfig = Bitmap.Config.RGB_565;
    Resources res = this.owner.getContext().getResources();
    GridMetrics.getSharedState();
    Bitmap decoded = BitmapFactory.decodeResource(res, R.drawable.favorite_default_thumbnail, opts);
    if (decoded != null) {
      // The default resource is scaled to the cell size. The decoded original is recycled only
      // when scaling produced a separate bitmap. If decoding fails, bitmap stays null from
      // cancelLoad.
      this.bitmap = Bitmap.createScaledBitmap(decoded, this.size, this.size, true);
      if (this.bitmap != decoded) {
        decoded.recycle();
      }
    }
    this.owner.invalidate();
  }

  private void cancelLoad() {
    if (this.loadTask != null) {
      ImageLoader.cancel(this.loadTask);
      this.loadTask = null;
    }
    this.bitmap = null;
  }

  /**
   * Unregisters from the node and drops images and any pending load. The slot is not reused after
   * this.
   */
  public final void release() {
    this.item.removeObserver(this);
    cancelLoad();
    this.imageDrawable = null;
    this.loadedPath = null;
  }

  @Override
  public final void onBitmapReady(Bitmap bitmap, boolean wasCompressed) {
    // A null bitmap means the load failed. Because the load cleared loadedPath, a pinned node
    // always rebuilds its letter tile here.
    this.loadTask = null;
    this.bitmap = bitmap;
    if (this.bitmap == null) {
      if (this.item.isPinned()) {
        loadImageFromPath();
      } else {
        loadDefaultBitmap();
      }
    }
    this.owner.invalidate();
  }

  @Override
  public final void onNodeChanged(BookmarkTreeNode node, int changes) {
    // URL or thumbnail changes force a reload of this cell only, without rebuilding the grid.
    if (changes == FavoriteEventType.URL_CHANGED || changes == FavoriteEventType.THUMBNAIL_CHANGED) {
      load(true);
    }
  }

  public final void load(boolean force) {
    String summary = this.item.getSummary();
    if (!TextUtils.isEmpty(summary)) {
      File f = new File(summary);
      // An empty thumbnail file means no thumbnail; fall back to the letter tile.
      if (f.exists() && f.length() == 0) {
        loadImageFromPath();
      } else if (force || this.loadedSize != this.size) {
        this.loadedSize = this.size;
        this.loadedPath = null;
        cancelLoad();
        this.loadTask =
            ImageLoader.loadSized(
                AppContext.get(),
                summary,
                this.size,
                this.size,
                56,
                this);
      }
    } else if (this.item.isPinned()) {
      loadImageFromPath();
    } else {
      loadDefaultBitmap();
    }
  }
}
