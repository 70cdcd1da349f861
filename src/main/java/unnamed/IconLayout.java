/*
 * Draws a single drawable, either a fixed resource icon or an image loaded from a URL, sized and
 * centred in the box its parent measures for it. The URL variant shows a default card drawable
 * until IconImageCallback delivers a bitmap, which then fades in over later draws. The load is
 * requested on the first measure with non-zero size. onAttach and onDetach raise or lower the
 * pending load's priority.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

public final class IconLayout extends BaseLayout {
  @SuppressLint("StaticFieldLeak")
  public static final IconLayout placeholder = new IconLayout(placeholderContext, 0);
  /**
   * Offsets centre the drawable's bounds within the measured box.
   */
  int offsetX;
  int offsetY;
  Drawable drawable;
  FadeAnimator fadeAnimator;

  private final IconImageCallback imageLoader;
  /**
   * True for resource icons, which never grow past the drawable's intrinsic size; URL images take
   * the whole box.
   */
  private final boolean fixedSize;

  public IconLayout(Context context, int i) {
    super(context);
    this.imageLoader = null;
    this.drawable = i != 0 ? unnamed.ResourceUtils.getDrawable(context, i) : null;
    this.fixedSize = true;
  }

  IconLayout(Context context, SizeTextFormatter textFormatter) {
    super(context);
    this.imageLoader = new IconImageCallback(this, context, textFormatter);
    this.drawable = unnamed.ResourceUtils.getDrawable(context, R.drawable.card_icon);
    this.fixedSize = false;
  }

  @Override
  protected final void measureContent(int width, int height) {
    // A missing drawable or a zero dimension collapses the icon to 0 by 0, which ActionCellLayout
    // treats as no icon.
    if (this.drawable == null || height == 0 || width == 0) {
      super.measureContent(0, 0);
      return;
    }

    if (this.fixedSize) {
      // E.g. a 24 by 24 resource asked for 32 by 32 measures 24 by 24.
      width = Math.min(width, this.drawable.getIntrinsicWidth());
      height = Math.min(height, this.drawable.getIntrinsicHeight());
    }

    super.measureContent(width, height);

    Rect rect = this.drawable.getBounds();
    // E.g. a 32 wide box with 24 wide bounds gives offsetX 4.
    this.offsetX = (width - rect.width()) / 2;
    this.offsetY = (height - rect.height()) / 2;

    if (this.imageLoader != null) {
      IconImageCallback callback = this.imageLoader;
      if (callback.loadPending) {
        callback.loadPending = false;
        // Width is passed for both dimensions, so the requested image is square. With an empty URL
        // nothing is loaded, and because loadPending is already false, no later measure asks
        // again.
        String url = callback.formatter.format(width, width);
        if (!TextUtils.isEmpty(url)) {
          // The callback is passed twice: once as the transform and once as the receiver of the
          // bitmap.
          ImageLoader.loadWithTransform(callback.context, url, width, width, 512, callback, callback);
        }
      }
    }
  }

  @Override
  public final void drawContent(int x, int y, Canvas canvas, int[] state) {
    if (this.drawable == null) {
      return;
    }

    Drawable drawable = this.drawable;

    // Each frame samples the fade at the current animation time. While it runs, the icon
    // invalidates itself for another frame; once it ends, the animator is dropped and the last
    // alpha set stays on the drawable.
    if (this.fadeAnimator != null) {
      FadeAnimator animator = this.fadeAnimator;
      long now = AnimationUtils.currentAnimationTimeMillis();
      boolean running = animator.fadeAnimation.getTransformation(now, animator.transformation);
      drawable.setAlpha((int) (animator.transformation.getAlpha() * 255.0f));

      if (running) {
        invalidate();
      } else {
        this.fadeAnimator = null;
      }
    }

    // Translating the canvas leaves the drawable's bounds untouched, and restoring the canvas
    // undoes the shift for whatever draws next.
    int saveCount = canvas.save();
    canvas.translate(x + this.offsetX, y + this.offsetY);
    this.drawable.draw(canvas);
    canvas.restoreToCount(saveCount);
  }

  @Override
  public final void onAttach() {
    if (this.imageLoader != null) {
      this.imageLoader.priority = 10;
    }
  }

  @Override
  public final void onDetach() {
    if (this.imageLoader != null) {
      this.imageLoader.priority = -10;
    }
  }

  @Override
  protected final boolean isPlaceholder() {
    return this == placeholder;
  }
}
