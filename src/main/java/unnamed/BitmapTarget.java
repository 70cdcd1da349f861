package unnamed;

import android.graphics.Bitmap;

interface BitmapTarget {
  public abstract void setBitmap(int viewId, Bitmap bitmap);
}
