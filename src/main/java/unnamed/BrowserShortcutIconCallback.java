/*
 * Bitmap callback that creates a shortcut for the captured URL and title once an icon bitmap
 * arrives, rounding the icon's corners first. Whether the bitmap came from cache makes no
 * difference.
 */
package unnamed;

import android.graphics.Bitmap;

final class BrowserShortcutIconCallback extends BitmapCallback {
   final float radius;
   final int size;
   final String url;
   final String title;
   final BrowserActivity activity;

   BrowserShortcutIconCallback(BrowserActivity activity, float radius, int size, String url, String title) {
      this.activity = activity;
      this.radius = radius;
      this.size = size;
      this.url = url;
      this.title = title;
   }

   @Override
   public final void onBitmapReady(final Bitmap bitmap, boolean fromCache) {
      Bitmap rounded;
      if(bitmap != null) {
         // The icon is rounded with the captured corner radius to a square of size by size pixels.
         rounded = Borders.roundCorners(this.radius, bitmap, this.size, this.size);
      } else {
         rounded = null;
      }

      // A missing source bitmap or a null rounding result falls back to a shortcut with the app's
      // icon.
      if(rounded != null) {
         this.activity.createShortcut(this.url, this.title, rounded);
      } else {
         this.activity.createShortcutWithIcon(this.url, this.title);
      }
   }
}
