/*
 * Turns a loaded bitmap into the drawable shown by an ImageAdViewHolder's image view. When the
 * holder has a transformer set, the drawable passes through it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class BitmapTransformer implements BitmapDrawableFactory {
    final ImageAdViewHolder holder;

    BitmapTransformer(ImageAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Drawable toDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        Drawable result = drawable;
        final int w = holder.imageView.getWidth();
        final int h = holder.imageView.getHeight();
        // Before layout the view measures 0, so the plain drawable is used. transformer is read on
        // each call, so a transformer set later still applies.
        if (w != 0 && h != 0 && holder.transformer != null) {
            result = holder.transformer.transform(context, drawable, w, h);
        }
        return result;
    }
}
