/*
 * Produces the drawable for an ad image sized to its view. BitmapTransformer calls it only with
 * nonzero width and height.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public interface DrawableTransformer {

    Drawable transform(Context context, BitmapDrawable source, int width, int height);
}
