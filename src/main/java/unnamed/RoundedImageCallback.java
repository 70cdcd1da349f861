/*
 * Load listener on NativeAdViewBinder's media image: after a load it swaps the view's drawable for
 * a rounded copy of the same bitmap with radius DensityUtils.dpToPx(4.0F).
 */
package unnamed;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.graphics.drawable.BitmapDrawable;

/** Rounds the corners of an ad image once it has been loaded. */
final class RoundedImageCallback implements ImageLoadListener {
    final NativeAdViewBinder owner;

    RoundedImageCallback(NativeAdViewBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadStarted() {
        // Do nothing
    }

    @Override
    public final void onImageLoaded() {
        // The cast assumes the loaded drawable is a BitmapDrawable; if the view has no drawable,
        // the image is left as loaded.
        BitmapDrawable drawable = (BitmapDrawable) owner.imageView.getDrawable();
        if (drawable != null) {
            RoundedBitmapDrawable roundedCorners =
                    AppUtils.createRoundedDrawable(owner.imageView.getResources(), drawable.getBitmap());
            roundedCorners.setCornerRadius(DensityUtils.dpToPx(4.0F));
            owner.imageView.setImageDrawable(roundedCorners);
        }
    }
}
