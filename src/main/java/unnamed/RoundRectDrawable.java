/*
 * Rounded bitmap drawable for API 21 and later that places the bitmap with the framework's
 * Gravity.apply and gives views a rounded-rectangle outline.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

@TargetApi(21)
public final class RoundRectDrawable extends RoundedBitmapDrawable
{
    public RoundRectDrawable(final Resources resources, final Bitmap bitmap) {
        super(resources, bitmap);
    }
    
    @Override
    final void a(final int gravity, final int width, final int height, final Rect container, final Rect outRect) {
        // The final 0 is the left-to-right layout direction.
        Gravity.apply(gravity, width, height, container, outRect, 0);
    }
    
    @Override
    public final void getOutline(final Outline outline) {
        this.a();
        outline.setRoundRect(this.c, this.b);
    }
}
