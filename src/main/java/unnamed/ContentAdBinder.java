/*
 * Fills an AdMob content-ad view from an AdmobAd. setItem stores the ad, and each bind method sets
 * text or an image from it, installs the listener as the view's extra click listener and hands the
 * view to adView. The rating is hidden rather than bound, and reload passes the ad's native object
 * back to adView only when one exists.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/** {@link AdViewBinder} used for {@link NativeContentAdView}s. */
public final class ContentAdBinder implements AdViewBinder {
    private final NativeContentAdView adView;
    /**
     * Set by setItem and read by reload and by the headline, body, store, call-to-action and icon
     * binds, so setItem must run first.
     */
    private AdmobAd item;

    public ContentAdBinder(NativeContentAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void reload() {
        if (item.nativeAd != null) {
            adView.a(item.nativeAd);
        }
    }

    @Override
    public final void bindRating(AdStarRatingView view, View.OnClickListener listener) {
        // The view is hidden and the listener goes unused, so NativeAdViewBinder's headline style
        // check counts the rating as not visible.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void bindCallToAction(ExtraClickButton button, View.OnClickListener listener) {
        button.setText(item.callToAction);
        button.extraClickListener = listener;
        adView.c(button);
    }

    @Override
    public final void bindIcon(ExtraClickImageView view,
                               View.OnClickListener listener,
                               String iconUrl) {
        // A null URL leaves the previous image in place and skips binding the ad to the view, but
        // the listener is still set and the view is still handed to adView.
        if (iconUrl != null) {
            view.bindAd(item);
            view.loadImage(iconUrl);
        }
        view.extraClickListener = listener;
        adView.e(view);
    }

    @Override
    public final void bindImage(ExtraClickImageView view,
                                View.OnClickListener listener,
                                String imageUrl,
                                int placeHolderImageDimension) {
        if (imageUrl != null) {
            // The image is requested square, e.g. a dimension of 120 gives a 120 by 120 load.
            view.loadResizedImage(imageUrl, placeHolderImageDimension, placeHolderImageDimension);
        }
        view.extraClickListener = listener;
        adView.f(view);
    }

    @Override
    public final void bindHeadline(ExtraClickTextView view, View.OnClickListener listener) {
        view.setText(item.title);
        view.extraClickListener = listener;
        adView.a(view);
    }

    @Override
    public final void setItem(AdmobAd admobAd) {
        item = admobAd;
    }

    @Override
    public final void bindBody(ExtraClickTextView view, View.OnClickListener listener) {
        view.setText(item.description);
        view.extraClickListener = listener;
        adView.b(view);
    }

    @Override
    public final void bindStore(ExtraClickTextView view, View.OnClickListener listener) {
        view.setText(item.callToAction);
        view.extraClickListener = listener;
        adView.d(view);
    }
}
