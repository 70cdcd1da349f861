/*
 * Fills a card or compact ad layout from an AdmobAd by delegating each view to an AdViewBinder.
 * The constructor finds the views, hooks a RoundedImageCallback to the media image and hides the
 * AdChoices container. bind calls setItem and then binds the body, call-to-action, icon, optional
 * image, rating, headline and store in that order. recycle clears only the icon image.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/**
 * Binds a native ad to the views of a card or compact ad layout through an {@link AdViewBinder}.
 */
public final class NativeAdViewBinder implements AdBindable {
    /**
     * This is the same instance that the owning NativeAdViewHolder calls reload on.
     */
    private final AdViewBinder binder;
    private final ExtraClickTextView headlineView;
    private final ExtraClickButton ctaButton;
    final ExtraClickImageView iconView;
    private final ExtraClickTextView bodyView;
    final ExtraClickImageView imageView;
    final AdStarRatingView ratingView;
    private final ExtraClickTextView storeView;
    private final int imageSizePx;

    public NativeAdViewBinder(View cardView, AdViewBinder binder) {
        this.binder = binder;
        headlineView = (ExtraClickTextView) cardView.findViewById(R.id.ad_headline);
        ctaButton = (ExtraClickButton) cardView.findViewById(R.id.ad_cta_button);
        iconView = (ExtraClickImageView) cardView.findViewById(R.id.right_icon);
        bodyView = (ExtraClickTextView) cardView.findViewById(R.id.ad_body);
        imageView = (ExtraClickImageView) cardView.findViewById(R.id.ad_media);
        ratingView = (AdStarRatingView) cardView.findViewById(R.id.ad_stars);
        storeView = (ExtraClickTextView) cardView.findViewById(R.id.ad_store);
        // Passed to bindImage as the square size of the media image.
        imageSizePx = cardView.getResources().getDimensionPixelSize(R.dimen.ad_card_image_size);
        if (imageView != null) {
            imageView.loadListener = new RoundedImageCallback(this);
        }
        // Hidden when present; bind never fills it.
        View adChoicesContainer = cardView.findViewById(2131755750);
        if (adChoicesContainer != null) {
            adChoicesContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void recycle() {
        iconView.clearImage();
    }

    @Override
    public final void bind(Advertisement ad, AdStyle placement, View.OnClickListener listener) {
        AdmobAd admobAd = (AdmobAd) ad;
        // Must run first, because the bind methods read the item it stores.
        binder.setItem(admobAd);
        binder.bindBody(bodyView, listener);
        binder.bindCallToAction(ctaButton, listener);
        binder.bindIcon(iconView, listener, admobAd.imageUrlFor(placement));

        if (imageView != null) {
            String imageUrl = admobAd.smallImageUrl;
            // An empty or null URL hides the image and skips bindImage.
            imageView.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                binder.bindImage(imageView, listener, imageUrl, imageSizePx);
            }
        }
        if (ratingView != null) {
            // Runs before the headline check, so a binder that hides the rating, as
            // ContentAdBinder does, is counted there.
            binder.bindRating(ratingView, listener);
        }
        if (headlineView != null) {
            // The alternative style applies only when both views exist and are hidden, e.g. a
            // content ad with an empty small image URL.
            if (imageView != null && imageView.getVisibility() != View.VISIBLE &&
                    ratingView != null && ratingView.getVisibility() != View.VISIBLE) {
                android.support.v4.widget.TextViewCompat.setTextAppearance(headlineView, R.style.AdHeadlineText);
            }
            binder.bindHeadline(headlineView, listener);
        }
        if (storeView != null) {
            binder.bindStore(storeView, listener);
        }
    }
}
