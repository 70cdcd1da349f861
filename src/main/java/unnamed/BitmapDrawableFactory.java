/*
 * Turns a bitmap into a drawable for the given context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface BitmapDrawableFactory {
	Drawable toDrawable(Context context, Bitmap bitmap);
}
