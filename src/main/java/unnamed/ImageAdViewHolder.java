package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.opera.android.custom_views.ExtraClickImageView;

/**
 * Adds a large image when the media container is an ExtraClickImageView. Otherwise imageView is
 * null and every image step is skipped.
 */
public abstract class ImageAdViewHolder extends AdViewHolder {

    protected final ExtraClickImageView imageView;

    DrawableTransformer transformer;

    protected ImageAdViewHolder(View v, int style) {
        super(v, style);

        if (mediaContainer instanceof ExtraClickImageView) {
            imageView = (ExtraClickImageView) mediaContainer;
            // Decoded bitmaps pass through BitmapTransformer, which applies the holder's
            // transformer once the view has a size.
            BitmapDrawableFactory factory = new BitmapTransformer(this);
            imageView.drawableFactory = factory;
        } else {
            imageView = null;
        }
    }

    @Override
    public void initViews() {
        final View v = cardView;

        // A ViewStub leaves the hierarchy once inflated, so a repeat call finds nothing and does
        // nothing.
        ViewStub stub = v.findViewById(R.id.ad_image_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.ad_image);
            stub.inflate();
        }
    }

    @Override
    public void bindAd(Advertisement ad, ImageSize iconSize, View.OnClickListener listener, View iconListenerView, Double iconAspectRatio) {
        super.bindAd(ad, iconSize, listener, iconListenerView, iconAspectRatio);

        // Get item image, if any
        if (imageView != null && !TextUtils.isEmpty(ad.getImageUrl(iconSize))) {
            imageView.setItem(ad);
            imageView.setImageUrl(ad.getImageUrl(iconSize), 4096);
        }
    }

    @Override
    public void recycle() {
        super.recycle();

        if (imageView != null) {
            imageView.release();
        }
    }
}
