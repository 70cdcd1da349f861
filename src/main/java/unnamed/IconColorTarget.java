package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageView;

final class IconColorTarget implements BitmapTarget {
  final FacebookNotificationBar notificationBar;
  final ColorFilter colorFilter;
  final View view;
  final float systemIconAlpha = 0.38F;

  IconColorTarget(FacebookNotificationBar notificationBar, View view, ColorFilter colorFilter)
  {
    this.notificationBar = notificationBar;
    this.view = view;
    this.colorFilter = colorFilter;
  }

  @Override
  public final void setBitmap(int viewId, Bitmap bitmap)
  {
    ImageView imageView = (ImageView)this.view.findViewById(viewId);
    imageView.setColorFilter(this.colorFilter);
    imageView.setAlpha(this.systemIconAlpha);
    imageView.setImageBitmap(bitmap);
  }
}
