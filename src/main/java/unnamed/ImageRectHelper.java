/*
 * A bitmap drawable whose layout passes its three ints and two rects to IoUtils.layoutRect, with 0
 * as the last argument.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

public final class ImageRectHelper extends BaseBitmapDrawable {
    public ImageRectHelper(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    final void layout(int i, int i2, int i3, Rect rect, Rect rect2) {
        IoUtils.layoutRect(i, i2, i3, rect, rect2, 0);
    }
}
