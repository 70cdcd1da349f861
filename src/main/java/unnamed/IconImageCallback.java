/*
 * Connects image loading to an IconLayout. It reports a loading priority, and when a bitmap
 * arrives it installs it as the icon's drawable, resets the offsets, starts a fade unless the
 * bitmap came from cache, and invalidates the icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class IconImageCallback extends BitmapCallback implements ImageTransform {
  /**
   * IconLayout clears it on the first measure with non-zero size, so the image is requested at
   * most once.
   */
  boolean loadPending = true;
  /**
   * -10 while detached and 10 while attached; IconLayout updates it in onDetach and onAttach.
   */
  int priority = -10;

  final Context context;
  final SizeTextFormatter formatter;
  final IconLayout target;

  IconImageCallback(IconLayout iconLayout, Context context, SizeTextFormatter sizeTextFormatter) {
    this.target = iconLayout;
    this.context = context;
    this.formatter = sizeTextFormatter;
  }

  @Override
  public final int getPriority() {
    return this.priority;
  }

  @Override
  public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
    if (bitmap != null) {
      target.drawable = new BitmapDrawable(this.context.getResources(), bitmap);
      // Bounds match the icon's measured box, so the bitmap is drawn stretched to fill it with
      // zero offsets.
      target.drawable.setBounds(0, 0, target.width, target.height);
      target.offsetX = 0;
      target.offsetY = 0;
      if (!fromCache) {
        target.fadeAnimator = new FadeAnimator();
      }
      this.target.invalidate();
    }
  }
}
