/*
 * Factory for article ad holders that scales ad images to the holder's size, using a radius read
 * from a dimension resource. The layout and view ids are passed to AdConfigParams as raw resource
 * numbers.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class ScaledBitmapAdDelegate extends AdViewHolderFactory {

    /**
     * One transformer per factory, shared by all the holders it sets up.
     */
    private final DrawableTransformer imageTransform = new DrawableTransformer() {
        @Override
        public Drawable transform(Context c, BitmapDrawable source, int targetWidth, int targetHeight) {
            Resources resources = c.getResources();
            int radius = resources.getDimensionPixelSize(2131558671);

            Bitmap resultBitmap = CanvasUtils.createThumbnail
                    (radius, source.getBitmap(), targetWidth, targetHeight);

            // createThumbnail can give null, and then the unscaled source drawable is returned.
            if (resultBitmap != null) {
                return new BitmapDrawable(c.getResources(), resultBitmap);
            }
            return source;
        }
    };

    ScaledBitmapAdDelegate() {
        super(new AdConfigParams(0,
                2131689542, 2131689539,
                0, 0,
                2130969083, 2130969084,
                0, 2130969090, 2130969091,
                0, 2130969086,
                0, 2130969087,
                0, 0, 2130969092, 2130969093,
                0, 2130969089, 0, 2130969085), false);
    }

    @Override
    public final void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        // Only AdItemViewHolder instances get the transformer; other holders keep the base
        // behaviour.
        if (holder instanceof AdItemViewHolder) {
            AdItemViewHolder adHolder = (AdItemViewHolder) holder;
            adHolder.setSizeListener(imageTransform);
        }
    }
}
