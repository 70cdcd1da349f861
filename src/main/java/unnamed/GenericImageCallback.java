/*
 * Rounds the media image of a GenericCardBinder after it loads, replacing the drawable with a
 * RoundedBitmapDrawable of the same bitmap whose radius is DensityUtils.dpToPx(4.0F).
 */
package unnamed;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.graphics.drawable.BitmapDrawable;

final class GenericImageCallback implements ImageLoadListener {
    final GenericCardBinder owner;

    GenericImageCallback(GenericCardBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadStarted() {
        // Do nothing
    }

    @Override
    public final void onImageLoaded() {
        // The cast assumes the loaded drawable is a BitmapDrawable; if there is none, the view is
        // left alone.
        BitmapDrawable drawable = (BitmapDrawable) owner.imageView.getDrawable();
        if (drawable != null) {
            RoundedBitmapDrawable roundedCorners = AppUtils.createRoundedDrawable(owner.imageView.getResources(), drawable.getBitmap());
            roundedCorners.setCornerRadius(DensityUtils.dpToPx(4.0F));
            owner.imageView.setImageDrawable(roundedCorners);
        }
    }

}
