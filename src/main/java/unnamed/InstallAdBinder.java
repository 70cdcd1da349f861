/*
 * Fills an AdMob app-install view from an AdmobAd. setItem stores the item and its native ad cast
 * to bbf. Each bind method then sets content, installs the listener as the view's extra click
 * listener and hands the view to adView. The headline, call-to-action and rating come from the bbf
 * object, the body and store text come from the item, and reload passes the cached native ad back
 * to adView.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickFrameLayout;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/** {@link AdViewBinder} to use for {@link NativeAppInstallAdView}s. */
public final class InstallAdBinder implements AdViewBinder {
    private final NativeAppInstallAdView adView;
    private AdmobAd item;
    /**
     * With a null native ad, the headline, call-to-action and rating binds throw
     * NullPointerException.
     */
    private bbf nativeAd;

    public InstallAdBinder(NativeAppInstallAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void reload() {
        adView.a(nativeAd);
    }

    @Override
    public final void bindRating(AdStarRatingView view, View.OnClickListener listener) {
        // The rating view must also be an ExtraClickFrameLayout for the cast below. Its visibility
        // is left as it is, unlike in ContentAdBinder, which hides it.
        view.setRating(nativeAd.getStarRating());
        ((ExtraClickFrameLayout) view).extraClickListener = listener;
        adView.g(view);
    }

    @Override
    public final void bindCallToAction(ExtraClickButton button, View.OnClickListener listener) {
        button.setText(nativeAd.getCallToAction());
        button.extraClickListener = listener;
        adView.b(button);
    }

    @Override
    public final void bindIcon(ExtraClickImageView view,
                               View.OnClickListener listener,
                               String iconUrl) {
        // A null URL leaves the previous image in place and skips binding the ad, but the listener
        // is still set and the view is still handed to adView.
        if (iconUrl != null) {
            view.bindAd(item);
            view.loadImage(iconUrl);
        }
        view.extraClickListener = listener;
        adView.f(view);
    }

    @Override
    public final void bindImage(ExtraClickImageView view,
                                View.OnClickListener listener,
                                String imageUrl,
                                int placeHolderImageDimension) {
        if (imageUrl != null) {
            // The image is requested square at the placeholder dimension.
            view.loadResizedImage(imageUrl, placeHolderImageDimension, placeHolderImageDimension);
        }
        view.extraClickListener = listener;
        adView.c(view);
    }

    @Override
    public final void bindHeadline(ExtraClickTextView view, View.OnClickListener listener) {
        view.setText(nativeAd.getHeadline());
        view.extraClickListener = listener;
        adView.a(view);
    }

    @Override
    public final void setItem(AdmobAd admobAd) {
        item = admobAd;
        // The cast throws ClassCastException unless the item's native ad is an bbf or
        // null.
        nativeAd = (bbf) admobAd.nativeAd;
    }

    @Override
    public final void bindBody(ExtraClickTextView view, View.OnClickListener listener) {
        view.setText(item.description);
        view.extraClickListener = listener;
        adView.d(view);
    }

    @Override
    public final void bindStore(ExtraClickTextView view, View.OnClickListener listener) {
        view.setText(item.callToAction);
        view.extraClickListener = listener;
        adView.e(view);
    }
}
