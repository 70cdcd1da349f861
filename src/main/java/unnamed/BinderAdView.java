package unnamed;

import android.view.View;

/**
 * The card of a native SDK ad (AdmobNativeAdData, from AdMob or Yandex): the texts, icon, image and
 * rating are bound as in any card, and the binder hands those views to the SDK's native ad view;
 * the ad is registered with that view while the card is shown.
 */
final class BinderAdView extends ImageAdViewHolder {
    private final SdkAdBinder binder;

    BinderAdView(View view, SdkAdBinder binder, int mode) {
        super(view, mode);
        this.binder = binder;
    }

    @Override
    protected void bindFeedItem(AbstractAdLoader item, AdEvent ad, AdStyle style, View.OnClickListener listener) {
        super.bindFeedItem(item, ad, style, listener);
        AdmobNativeAdData data = (AdmobNativeAdData) ad;
        binder.adData = data;
        bindAd(ad, style, listener, null, data.starRating > 0 ? data.starRating : null);
        if (headlineView != null) binder.bindText(headlineView);
        if (bodyView != null) binder.bindSecondaryText(bodyView);
        if (captionView != null) binder.bindTertiaryText(captionView);
        if (actionButton != null) binder.bindButton(actionButton);
        if (iconView != null) binder.bindImage(iconView);
        if (imageView != null) binder.bindSecondaryImage(imageView);
        if (ratingView != null && data.starRating > 0) {
            binder.bindStarRatingWithListener(ratingView, listener);
            binder.bindStarRating(ratingView);
        }
    }

    @Override
    protected void bindContent(AdEvent ad) {
        binder.registerAdView();
    }

    @Override
    protected void bindHeader(AdEvent ad) {
        // The SDK view keeps the ad until the next registerAdView; nothing to take back.
    }
}
