package unnamed;

import android.graphics.Bitmap;

final class BrowserActivity$16 extends BitmapCallback {
   final float radius;
   final int size;
   final String url;
   final String title;
   final BrowserActivity activity;

   BrowserActivity$16(BrowserActivity activity, float radius, int size, String url, String title) {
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
         rounded = CanvasUtils.roundCorners(this.radius, bitmap, this.size, this.size);
      } else {
         rounded = null;
      }

      // A missing source bitmap or a null rounding result falls back to opening the URL without a
      // preview.
      if(rounded != null) {
         BrowserActivity.setPreviewBitmap(this.activity, this.url, this.title, rounded);
      } else {
         this.activity.openUrlWithoutPreview(this.url, this.title);
      }
   }
}
