/*
 * Favourite tile for one bookmark node, redrawn while two animators run. The node's summary names
 * a thumbnail file. A zero-length file switches to a letter tile built from the URL, any other
 * path is loaded asynchronously at baseSize, and an empty summary uses a bundled default bitmap.
 * The view observes the node, so title changes refresh the text and URL or thumbnail changes
 * reload the content. The press animator shrinks and offsets the thumbnail for the selected state,
 * while the selection animator scales a highlight drawable behind it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;

public final class FavoriteItemView extends BaseFavoriteView
    implements ValueAnimator.AnimatorUpdateListener, NodeObserver {
  /**
   * Duration shared by the press and selection animators.
   */
  private final int animDuration;
  /**
   * Distance the shrunk thumbnail is offset from the tile's top-left corner.
   */
  private final float padding;
  private BookmarkTreeNode item;
  /**
   * Size of the last requested load. A changed layout reloads only when it differs from baseSize.
   */
  private int loadedSize;
  private LetterTile imageDrawable;
  /**
   * A loaded or default bitmap, which takes priority over the letter tile when drawing.
   */
  Bitmap thumbnail;
  private Drawable selectedDrawable;
  /**
   * URL the current letter tile was built from, so a tile is rebuilt only when the URL changes.
   */
  private String loadedPath;
  LoadHandle loadTask;
  /**
   * Value 1 draws the thumbnail at full size and 0 draws it at its smallest.
   */
  private ValueAnimator pressAnimator;
  /**
   * Animated value used as the scale of the selection highlight, running from 0 up to 1.15.
   */
  private ValueAnimator selectionAnimator;

  public FavoriteItemView(Context context) {
    super(context);
    this.padding =
        (float) getResources().getDimensionPixelOffset(R.dimen.thumbnailgrid_padding);
    this.animDuration = getResources().getInteger(R.integer.grid_durations_increased);
  }

  /**
   * The letter tile draws from its own origin, so the canvas is moved to the bounds' top-left
   * corner first. The border is drawn whichever image is shown, and also when there is none.
   */
  private void drawThumbnail(Canvas canvas, Rect bounds) {
    if (this.thumbnail != null) {
      canvas.drawBitmap(this.thumbnail, null, bounds, null);
    } else if (this.imageDrawable != null) {
      int layerId = canvas.save();
      canvas.translate(bounds.left, bounds.top);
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
   * Clears the thumbnail along with any pending load, so that, until something new is set, drawing
   * falls back to the letter tile.
   */
  private void cancelLoad() {
    if (this.loadTask != null) {
      ImageLoader.cancel(this.loadTask);
      this.loadTask = null;
    }
    this.thumbnail = null;
  }

  /**
   * Decodes the bundled default thumbnail without density scaling and in RGB_565, replacing any
   * pending load.
   */
  final void loadDefaultBitmap() {
    cancelLoad();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Resources resources = getResources();
    GridMetrics.getSharedState();
    this.thumbnail =
        BitmapFactory.decodeResource(resources, R.drawable.favorite_default_thumbnail, options);
    invalidate();
  }

  /**
   * Returns the highlight's current scale before stopping, so a new animation can continue from
   * there. Returns null if nothing was running.
   */
  private Float stopSelectionAnimation() {
    Float selectionAnimationValue = null;
    if (this.selectionAnimator != null) {
      selectionAnimationValue = (Float) this.selectionAnimator.getAnimatedValue();
      this.selectionAnimator.cancel();
      this.selectionAnimator.removeUpdateListener(this);
      this.selectionAnimator = null;
    }
    return selectionAnimationValue;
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
    // The highlight is skipped at scale 0 and otherwise scaled about the centre of the bounds.
    if (this.selectionAnimator != null) {
      float alpha = (float) this.selectionAnimator.getAnimatedValue();
      if (alpha > 0.0f) {
        if (!bounds.equals(this.selectedDrawable.getBounds())) {
          this.selectedDrawable.setBounds(bounds);
        }
        int layerId = canvas.save();
        canvas.scale(alpha, alpha, bounds.exactCenterX(), bounds.exactCenterY());
        this.selectedDrawable.draw(canvas);
        canvas.restoreToCount(layerId);
      }
    }
    // With no press animation, or one at 1 or above, the thumbnail is drawn unscaled.
    if (this.pressAnimator == null
        || ((Float) this.pressAnimator.getAnimatedValue()).floatValue() >= 1.0f) {
      drawThumbnail(canvas, bounds);
      return;
    }
    float animValue = ((Float) this.pressAnimator.getAnimatedValue()).floatValue();
    int layerId = canvas.save();
    // The thumbnail moves by padding times (1 - value) and scales from 0.32 up to 1. For example,
    // padding 8 and value 0.5 give an offset of 4 and a scale of 0.66, pivoting at the bounds'
    // top-left.
    float translationAmount = this.padding * (1.0f - animValue);
    canvas.translate(translationAmount, translationAmount);
    float thumbnailScaleFactor = (0.68f * animValue) + 0.32f;
    canvas.scale(thumbnailScaleFactor, thumbnailScaleFactor, (float) bounds.left, (float) bounds.top);
    drawThumbnail(canvas, bounds);
    canvas.restoreToCount(layerId);
  }

  /**
   * Moves observer registration from the old node to the new one and clears every cached image. A
   * null node leaves the tile blank with no text update.
   */
  public final void setItem(BookmarkTreeNode newItem) {
    if (this.item != newItem) {
      if (this.item != null) {
        this.item.removeObserver(this);
      }
      this.item = newItem;
      if (this.item != null) {
        this.item.addObserver(this);
      }
      // Zeroing loadedSize and loadedPath makes the next updateContent treat everything as not yet
      // loaded.
      this.loadedSize = 0;
      cancelLoad();
      this.selectedDrawable = null;
      stopSelectionAnimation();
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
    // Title changes only touch the text, while URL or thumbnail changes force a content reload.
    if (changes == FavoriteEventType.TITLE_CHANGED) {
      updateText();
    } else if (changes == FavoriteEventType.URL_CHANGED || changes == FavoriteEventType.THUMBNAIL_CHANGED) {
      updateContent(true);
    }
  }

  @Override
  protected final void updateContent(boolean reload) {
    String summary = this.item.getSummary();
    if (!TextUtils.isEmpty(summary)) {
      // The File checks read the file system on the calling thread.
      File f = new File(summary);
      // An empty thumbnail file means no thumbnail; fall back to the letter tile.
      if (f.exists() && f.length() == 0) {
        String path = this.item.getUrl();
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
          // Clearing the thumbnail after building the tile makes drawThumbnail fall through to the
          // letter tile.
          cancelLoad();
          invalidate();
        }
      } else if (reload || this.loadedSize != this.baseSize) {
        this.loadedSize = this.baseSize;
        this.loadedPath = null;
        cancelLoad();
        this.loadTask =
            ImageLoader.loadSized(
                AppContext.get(),
                summary,
                this.baseSize,
                this.baseSize,
                40,
                new BitmapCallback() {
                  @Override
                  public final void onBitmapReady(Bitmap bitmap, boolean fromNativeDecoder) {
                    FavoriteItemView.this.thumbnail = bitmap;
                    FavoriteItemView.this.loadTask = null;
                    // A failed load, delivered as a null bitmap, falls back to the bundled
                    // default.
                    if (FavoriteItemView.this.thumbnail == null) {
                      FavoriteItemView.this.loadDefaultBitmap();
                    }
                    FavoriteItemView.this.invalidate();
                  }
                });
      }
    } else {
      loadDefaultBitmap();
    }
  }

  @Override
  protected final void animateSelection(boolean selected, boolean animated) {
    float toValue = 1.0f;
    // Unselecting a tile that never had a highlight just stops any selection animation, without
    // loading the highlight drawable.
    if (this.selectedDrawable == null && !selected) {
      stopSelectionAnimation();
    } else {
      if (this.selectedDrawable == null) {
        this.selectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selected_favorite);
      }
      Float selectionAnimationValue = stopSelectionAnimation();
      // Starts from the interrupted value if there is one. Otherwise it starts from the opposite
      // end: 0 when selecting, 1.15 when unselecting.
      this.selectionAnimator =
          ValueAnimator.ofFloat(
              selectionAnimationValue != null
                  ? selectionAnimationValue.floatValue()
                  : selected ? 0.0f : 1.15f,
              selected ? 1.15f : 0.0f);
      this.selectionAnimator.setDuration((long) this.animDuration);
      this.selectionAnimator.addUpdateListener(this);
      this.selectionAnimator.start();
      if (!animated) {
        // Without animation, start followed by end jumps straight to the final value, so drawing
        // sees the end state at once.
        this.selectionAnimator.end();
      }
    }
    float from;
    if (this.pressAnimator != null) {
      from = ((Float) this.pressAnimator.getAnimatedValue()).floatValue();
      this.pressAnimator.cancel();
      this.pressAnimator.removeUpdateListener(this);
    } else {
      // With no running press animation, the start point equals the end point for unselecting but
      // is the opposite end when selecting: selecting runs 1 to 0, and unselecting runs 0 to 1.
      from = selected ? 1.0f : 0.0f;
    }
    if (selected) {
      toValue = 0.0f;
    }
    this.pressAnimator = ValueAnimator.ofFloat(from, toValue);
    this.pressAnimator.setDuration((long) this.animDuration);
    this.pressAnimator.addUpdateListener(this);
    this.pressAnimator.start();
    if (!animated) {
      this.pressAnimator.end();
    }
    invalidate();
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Each animation frame redraws the view, which re-reads both animators' values in drawContent.
    invalidate();
  }
}
