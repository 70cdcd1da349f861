/*
 * Folder tile that previews up to four child bookmarks in a two-by-two grid. Each preview is held
 * by a ThumbnailSlot keyed 0 to 3, which loads its own image and invalidates this view when ready.
 * The view observes the folder: child additions, moves and removals rebuild the slots, and title
 * changes refresh the text. A selection animator scales a highlight drawable behind the grid
 * between 1.0 and 1.15.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

public final class ThumbnailGridView extends BaseFavoriteView
    implements ValueAnimator.AnimatorUpdateListener, NodeObserver {
  private final int animDuration;
  private final Drawable background;
  private final int thumbnailPadding;
  private final int thumbnailSize;
  private final int thumbnailSpacing;
  /**
   * The keys are always 0 to size-1 with no gaps, so get(i) and valueAt(i) refer to the same slot.
   */
  private SparseArray<ThumbnailSlot> thumbnails;
  private FolderNode favoriteList;
  private ValueAnimator selectionAnimator;

  public ThumbnailGridView(Context context) {
    super(context);
    this.thumbnails = new SparseArray<>(4);
    this.thumbnailPadding =
        getResources().getDimensionPixelSize(R.dimen.thumbnailgrid_padding);
    this.thumbnailSpacing =
        getResources().getDimensionPixelSize(R.dimen.thumbnailgrid_spacing);
    // Two cells, one gap and padding on both sides fill the base size. For example, base 64,
    // padding 4 and spacing 2 give (64 - 8 - 2) / 2 = 27.
    this.thumbnailSize =
        ((this.baseSize - (this.thumbnailPadding * 2)) - (this.thumbnailSpacing * 1))
            / 2; // 2 is row/column count
    this.background = ContextCompat.getDrawable(getContext(), R.drawable.selected_favorite);
    this.animDuration = getResources().getInteger(R.integer.grid_durations);
  }

  private void refreshThumbnails(boolean force) {
    int i = 0;
    // Visits at most the first four children, keeping a slot only if it still holds the same node.
    // Otherwise the old slot is released so it stops observing its node before being replaced.
    while (i < 4 && i < this.favoriteList.getChildCount()) {
      BookmarkTreeNode favorite = this.favoriteList.getChildAt(i);
      ThumbnailSlot holder = this.thumbnails.get(i);
      if (holder == null || favorite != holder.item) {
        if (holder != null) {
          holder.release();
        }
        this.thumbnails.put(i, new ThumbnailSlot(this, favorite, this.thumbnailSize));
      }
      // Every kept slot is asked to load, and force decides whether an existing thumbnail is
      // reloaded.
      this.thumbnails.get(i).load(force);
      i++;
    }
    // Slots beyond the child count are released and removed from the end, which keeps the keys
    // contiguous.
    while (i < this.thumbnails.size()) {
      this.thumbnails.valueAt(this.thumbnails.size() - 1).release();
      this.thumbnails.removeAt(this.thumbnails.size() - 1);
    }
    invalidate();
  }

  @Override
  protected final void updateText() {
    // A pinned folder with an empty title shows the untitled label. Any other folder shows its
    // title as it is.
    if (this.favoriteList.isPinned()
        && TextUtils.isEmpty(this.favoriteList.getTitle())) {
      setText(R.string.folder_untitled);
    } else {
      setText(this.favoriteList.getTitle());
    }
  }

  @Override
  protected final void drawContent(Canvas canvas, Rect bounds) {
    // Once an animator exists, the highlight is drawn scaled about the tile centre, at between 1.0
    // and 1.15 times its size.
    if (this.selectionAnimator != null) {
      if (!bounds.equals(this.background.getBounds())) {
        this.background.setBounds(bounds);
      }
      float alpha = (float) this.selectionAnimator.getAnimatedValue();
      if (alpha > 0.0f) {
        int layerId = canvas.save();
        canvas.scale(alpha, alpha, bounds.exactCenterX(), bounds.exactCenterY());
        this.background.draw(canvas);
        canvas.restoreToCount(layerId);
      }
    }
    int i = 0;
    while (i < this.thumbnails.size()) {
      // Slot i goes to column i % 2 and row i / 2. For example, slot 3 sits one cell and one gap
      // right and down from the padded corner.
      int row = i / 2;
      int x =
          (bounds.left + this.thumbnailPadding)
              + ((i % 2) * (this.thumbnailSize + this.thumbnailSpacing));
      int y =
          (bounds.top + this.thumbnailPadding)
              + (row * (this.thumbnailSize + this.thumbnailSpacing));
      int layerId = canvas.save();
      canvas.translate(x, y);
      ThumbnailSlot holder = this.thumbnails.get(i);
      // A bitmap takes priority over the letter tile, and the border is drawn even when neither
      // exists yet.
      if (holder.bitmap != null) {
        canvas.drawBitmap(holder.bitmap, 0, 0, null);
      } else if (holder.imageDrawable != null) {
        holder.imageDrawable.draw(canvas);
      }
      CanvasUtils.drawBorder(
          0,
          0,
          this.thumbnailSize,
          this.thumbnailSize,
          1,
          1,
          1,
          1,
          canvas,
          855638016);
      canvas.restoreToCount(layerId);
      i++;
    }
  }

  @Override
  public final void onNodeChanged(BookmarkTreeNode node, int changes) {
    if (changes == FavoriteEventType.TITLE_CHANGED) {
      updateText();
    } else if (changes == FavoriteEventType.CHILD_ADDED
        || changes == FavoriteEventType.CHILD_MOVED
        || changes == FavoriteEventType.CHILD_REMOVED) {
      refreshThumbnails(true);
    }
  }

  /**
   * Swaps the folder listener, then rebuilds slots and text for the new folder. Clearing to null
   * releases every slot so none keep observing their nodes.
   */
  public final void setFavoriteList(FolderNode folder) {
    if (this.favoriteList != folder) {
      if (this.favoriteList != null) {
        this.favoriteList.removeFolderListener(this);
      }
      this.favoriteList = folder;
      if (this.favoriteList != null) {
        this.favoriteList.addFolderListener(this);
      }
      if (this.favoriteList != null) {
        refreshThumbnails(true);
        updateText();
      } else if (this.thumbnails.size() > 0) {
        for (int i = 0; i < this.thumbnails.size(); i++) {
          this.thumbnails.get(i).release();
        }
        this.thumbnails.clear();
      }
      invalidate();
    }
  }

  @Override
  protected final void updateContent(boolean reload) {
    refreshThumbnails(reload);
  }

  @Override
  protected final void animateSelection(boolean selected, boolean animated) {
    float from;
    if (this.selectionAnimator != null) {
      from = (float) this.selectionAnimator.getAnimatedValue();
      this.selectionAnimator.cancel();
      this.selectionAnimator.removeUpdateListener(this);
    } else {
      // With no running animation, selecting runs from 1.0 to 1.15 and unselecting from 1.15 to
      // 1.0. An interrupted animation continues from its current value instead.
      from = selected ? 1.0f : 1.15f;
    }
    this.selectionAnimator =
        ValueAnimator.ofFloat(from, selected ? 1.15f : 1.0f);
    this.selectionAnimator.setDuration(this.animDuration);
    this.selectionAnimator.addUpdateListener(this);
    this.selectionAnimator.start();
    if (!animated) {
      // Without animation, start followed by end jumps straight to the final scale.
      this.selectionAnimator.end();
    }
    invalidate();
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Each animation frame redraws the view, which re-reads the animator's value in drawContent.
    invalidate();
  }
}
