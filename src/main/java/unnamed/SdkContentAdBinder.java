package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/** Binds the shared layout into a NativeContentAdView. Content ads have no star rating. */
final class SdkContentAdBinder extends SdkAdBinder {
    private final NativeContentAdView contentAdView;

    SdkContentAdBinder(NativeContentAdView contentAdView) {
        this.contentAdView = contentAdView;
    }

    @Override
    SdkNativeAdView getNativeAdView() {
        return contentAdView;
    }

    @Override
    void bindStarRatingWithListener(AdStarRatingView view, View.OnClickListener listener) {
        view.setVisibility(View.GONE);
    }

    @Override
    void registerAdView() {
        if (adData.nativeAd != null) {
            contentAdView.a(adData.nativeAd);
        }
    }

    @Override
    void bindText(ExtraClickTextView view) {
        contentAdView.a(view);
    }

    @Override
    void bindButton(ExtraClickButton button) {
        contentAdView.c(button);
    }

    @Override
    void bindImage(ExtraClickImageView view) {
        contentAdView.e(view);
    }

    @Override
    void bindSecondaryText(ExtraClickTextView view) {
        contentAdView.b(view);
    }

    @Override
    void bindStarRating(AdStarRatingView view) {
        view.setVisibility(View.GONE);
    }

    @Override
    void bindSecondaryImage(ExtraClickImageView view) {
        contentAdView.f(view);
    }

    @Override
    void bindTertiaryText(ExtraClickTextView view) {
        contentAdView.d(view);
    }
}
