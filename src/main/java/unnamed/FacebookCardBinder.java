/*
 * Fills a card or compact ad layout from a FacebookAd. The constructor finds every view once and
 * hooks a FacebookImageCallback to the media image. bind then sets the text, loads the icon and
 * the optional media image, rebuilds the AdChoices view, shows or hides the rating, and picks the
 * headline style from those two visibilities. recycle clears only the icon image.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.StylingButton;

/** Binds a Facebook native ad to the views of a card or compact ad layout. */
public final class FacebookCardBinder implements AdBindable {
    private final ExtraClickCardView cardView;
    private final TextView headlineView;
    private final TextView bodyView;
    private final TextView storeView;
    private final StylingButton ctaButton;
    private final LinearLayout adChoicesContainer;
    final com.opera.android.custom_views.ExtraClickImageView iconView;
    final AsyncImageView imageView;
    final AdStarRatingView ratingView;
    private final int imageSizePx;

    public FacebookCardBinder(View cardView) {
        // The layout root must be an ExtraClickCardView, or this cast throws ClassCastException.
        this.cardView = (ExtraClickCardView) cardView;
        headlineView = (TextView) cardView.findViewById(R.id.ad_headline);
        iconView = (com.opera.android.custom_views.ExtraClickImageView) cardView.findViewById(R.id.right_icon);
        bodyView = (TextView) cardView.findViewById(R.id.ad_body);
        imageView = (AsyncImageView) cardView.findViewById(R.id.ad_media);
        storeView = (TextView) cardView.findViewById(R.id.ad_store);
        ratingView = (AdStarRatingView) cardView.findViewById(R.id.ad_stars);
        ctaButton = (StylingButton) cardView.findViewById(R.id.ad_cta_button);
        adChoicesContainer = (LinearLayout) cardView.findViewById(R.id.ad_choices);
        // Used as both the width and the height of the resized media image.
        imageSizePx = this.cardView.getResources().getDimensionPixelSize(R.dimen.ad_card_image_size);
        // The media image, rating, headline, store and AdChoices views may be absent and are
        // null-checked. The body, button and icon are used without a check, so every layout needs
        // them.
        if (imageView != null) {
            imageView.loadListener = new FacebookImageCallback(this);
        }
    }

    @Override
    public final void recycle() {
        iconView.clearImage();
    }

    @Override
    public final void bind(Advertisement ad, AdStyle placement, View.OnClickListener listener) {
        FacebookAd fbAd = (FacebookAd) ad;

        bodyView.setText(fbAd.description);
        ctaButton.setText(fbAd.iconUrl);

        iconView.bindAd(fbAd);
        iconView.loadImage(fbAd.imageUrlFor(placement));

        if (imageView != null) {
            String imageUrl = fbAd.smallImageUrl;
            // An empty or null URL hides the image and skips the load; this visibility also feeds
            // the headline check below.
            imageView.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.loadResizedImage(imageUrl, imageSizePx, imageSizePx);
            }
        }

        if (adChoicesContainer != null) {
            // Emptied first so that rebinding a recycled view never stacks AdChoices views; with
            // no underlying Facebook ad the container stays empty.
            adChoicesContainer.removeAllViews();
            if (fbAd.facebookAd != null) {
                AdChoicesView adChoicesView =
                        new AdChoicesView(cardView.getContext(), fbAd.facebookAd);
                adChoicesContainer.addView(adChoicesView);
            }
        }

        if (ratingView != null) {
            com.facebook.ads.o rating = null;
            if (fbAd.facebookAd != null) {
                rating = fbAd.facebookAd.k();
            }

            // Hidden when there is no underlying Facebook ad or when it yields no rating object.
            ratingView.setVisibility(rating == null ? View.GONE : View.VISIBLE);

            if (rating != null) {
                ratingView.setRating(rating.a);
            }
        }

        if (headlineView != null) {
            // The alternative style applies only when both views exist and are hidden, e.g. an ad
            // with an empty small image URL and no rating; if either view is missing from the
            // layout, the style is left alone.
            if (imageView != null && imageView.getVisibility() != View.VISIBLE &&
                    ratingView != null && ratingView.getVisibility() != View.VISIBLE) {
                android.support.v4.widget.TextViewCompat.setTextAppearance(headlineView, R.style.AdHeadlineText);
            }
            headlineView.setText(fbAd.title);
        }
        if (storeView != null) {
            storeView.setText(fbAd.callToAction);
        }
        cardView.extraClickListener = listener;
    }
}
