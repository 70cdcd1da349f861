/*
 * Bitmap callback that turns a loaded bitmap into a shortcut icon. It rounds the bitmap's corners
 * with radius into a size-by-size square, then asks the activity to create the shortcut for url
 * and title with that icon.
 */
package unnamed;

import android.graphics.Bitmap;

final class BrowserShortcutBitmap extends BitmapCallback {
  final BrowserActivity browser;
  final float radius;
  final int size;
  final String url;
  final String title;

  BrowserShortcutBitmap(BrowserActivity browser, float radius, int size, String url, String title) {
    this.browser = browser;
    this.radius = radius;
    this.size = size;
    this.url = url;
    this.title = title;
  }

  @Override
  public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
    Bitmap result = null;
    if (bitmap != null) {
      result = Borders.roundCorners(radius, bitmap, size, size);
    }
    // A null incoming bitmap, or a null result from roundCorners, falls back to
    // createShortcutWithIcon, which takes no bitmap.
    if (result != null) {
      browser.createShortcut(url, title, result);
    } else {
      browser.createShortcutWithIcon(url, title);
    }
  }
}
