/*
 * Fills a card or compact ad layout from an ExternalAd. The constructor finds every view once and
 * hooks a GenericImageCallback to the media image. bind sets the text, loads the icon and the
 * optional media image, sets the rating and shows it only for store ads, picks the headline style
 * from the image and rating visibility, and attaches the click listener to the card and the
 * button. recycle clears only the icon image.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingButton;

public final class GenericCardBinder implements AdBindable {
    /**
     * Visible in the package so GenericImageCallback and the compact holder can reach these views.
     */
    protected final com.opera.android.custom_views.ExtraClickImageView iconView;
    final AsyncImageView imageView;
    final AdStarRatingView ratingView;
    private final View cardView;
    private final TextView headlineView;
    private final TextView bodyView;
    private final TextView storeView;
    private final StylingButton ctaButton;
    private final LinearLayout adChoicesContainer;
    private final int imageSizePx;

    public GenericCardBinder(View cardView) {
        this.cardView = cardView;
        headlineView = (TextView) cardView.findViewById(R.id.ad_headline);
        iconView = (com.opera.android.custom_views.ExtraClickImageView) cardView.findViewById(R.id.right_icon);
        bodyView = (TextView) cardView.findViewById(R.id.ad_body);
        imageView = (AsyncImageView) cardView.findViewById(R.id.ad_media);
        storeView = (TextView) cardView.findViewById(R.id.ad_store);
        ratingView = (AdStarRatingView) cardView.findViewById(R.id.ad_stars);
        ctaButton = (StylingButton) cardView.findViewById(R.id.ad_cta_button);
        adChoicesContainer = (LinearLayout) cardView.findViewById(R.id.ad_choices);
        // Used as both the width and the height of the resized media image.
        imageSizePx = cardView.getResources().getDimensionPixelSize(R.dimen.ad_card_image_size);
        // The image, rating, headline and store views may be absent and are null-checked; the
        // body, button and icon are required.
        if (imageView != null) {
            imageView.loadListener = new GenericImageCallback(this);
        }
    }

    @Override
    public final void recycle() {
        iconView.clearImage();
    }

    @Override
    public final void bind(Advertisement ad, AdStyle placement, View.OnClickListener listener) {
        ExternalAd externalAd = (ExternalAd) ad;

        bodyView.setText(externalAd.description);
        ctaButton.setText(externalAd.iconUrl);

        iconView.bindAd(externalAd);
        iconView.loadImage(externalAd.imageUrlFor(placement));

        if (imageView != null) {
            String imageUrl = externalAd.smallImageUrl;
            // An empty or null URL hides the image and skips the load.
            imageView.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.loadResizedImage(imageUrl, imageSizePx, imageSizePx);
            }
        }

        if (ratingView != null) {
            // The score is set even when the view ends up hidden, so a non-store ad with no image
            // gets the alternative headline style below.
            ratingView.setRating(externalAd.data.score);
            ratingView.setVisibility(externalAd.isStoreAd() ? View.VISIBLE : View.GONE);
        }

        if (headlineView != null) {
            if (imageView != null && imageView.getVisibility() != View.VISIBLE &&
                    ratingView != null && ratingView.getVisibility() != View.VISIBLE) {
                android.support.v4.widget.TextViewCompat.setTextAppearance(headlineView, R.style.AdHeadlineText);
            }
            headlineView.setText(externalAd.title);
        }
        if (storeView != null) {
            storeView.setText(externalAd.callToAction);
        }
        cardView.setOnClickListener(listener);
        ctaButton.setOnClickListener(listener);
    }
}
