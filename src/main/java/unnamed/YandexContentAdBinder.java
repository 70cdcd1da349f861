package unnamed;

import android.view.View;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/** Binds the shared layout into the Yandex SDK's native content (no star rating) ad view. */
final class YandexContentAdBinder extends SdkAdBinder {
    private final com.yandex.mobile.ads.nativeads.NativeContentAdView adView;

    YandexContentAdBinder(com.yandex.mobile.ads.nativeads.NativeContentAdView adView) {
        this.adView = adView;
    }

    @Override
    View getNativeAdView() {
        return adView;
    }

    @Override
    void bindStarRatingWithListener(AdStarRatingView view, View.OnClickListener listener) {
        view.setVisibility(View.GONE);
    }

    @Override
    void registerAdView() {
        if (adData.nativeAd != null) {
            adView.bindNativeAd(adData.nativeAd);
        }
    }

    @Override
    void bindText(ExtraClickTextView view) {
        adView.setAssetView("title", view);
    }

    @Override
    void bindButton(ExtraClickButton button) {
        adView.setAssetView("call_to_action", button);
    }

    @Override
    void bindImage(ExtraClickImageView view) {
        adView.setAssetView("icon", view);
    }

    @Override
    void bindSecondaryText(ExtraClickTextView view) {
        adView.setAssetView("body", view);
    }

    @Override
    void bindStarRating(AdStarRatingView view) {
        view.setVisibility(View.GONE);
    }

    @Override
    void bindSecondaryImage(ExtraClickImageView view) {
        adView.setAssetView("image", view);
    }

    @Override
    void bindTertiaryText(ExtraClickTextView view) {
        adView.setAssetView("domain", view);
    }
}
