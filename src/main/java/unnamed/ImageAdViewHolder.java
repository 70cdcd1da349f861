/*
 * Ad view holder that also shows an ad's image when its media container is an ExtraClickImageView.
 * Loaded bitmaps are routed through a BitmapTransformer, and the image is cleared on recycle.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.opera.android.custom_views.ExtraClickImageView;

public abstract class ImageAdViewHolder extends FeedAdView {

    protected final ExtraClickImageView imageView;

    /**
     * Optional. When null, images are shown untransformed.
     */
    DrawableTransformer transformer;

    protected ImageAdViewHolder(View v, int style) {
        super(v, style);

        // Any other container leaves imageView null, and binding then skips image loading.
        if (mediaContainer instanceof ExtraClickImageView) {
            imageView = (ExtraClickImageView) mediaContainer;
            BitmapDrawableFactory factory = new BitmapTransformer(this);
            imageView.drawableFactory = factory;
        } else {
            imageView = null;
        }
    }

    @Override
    protected void initViews() {
        final View v = cardView;

        ViewStub stub = v.findViewById(R.id.ad_image_stub);
        // The stub exists only until it is first inflated, because inflate replaces it. Later
        // calls find null and skip this step.
        if (stub != null) {
            stub.setLayoutResource(R.layout.ad_image);
            stub.inflate();
        }
    }

    @Override
    public void bindAd(AdEvent ad, AdStyle iconSize, View.OnClickListener listener, View iconListenerView, Double iconAspectRatio) {
        super.bindAd(ad, iconSize, listener, iconListenerView, iconAspectRatio);

        // Get item image, if any
        String imageUrl = !(ad instanceof ActivityAd) ? null : iconSize == AdStyle.SMALL
                ? ((ActivityAd) ad).smallImageUrl : ((ActivityAd) ad).bigImageUrl;
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            imageView.bindAd(ad);
            imageView.load(imageUrl, 4096);
        }
    }

    @Override
    protected void recycle() {
        super.recycle();

        if (imageView != null) {
            imageView.clearImage();
        }
    }
}
