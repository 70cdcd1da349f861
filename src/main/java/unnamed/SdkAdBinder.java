package unnamed;

import android.view.View;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/**
 * Hands the asset views of a feed ad card to the native ad view of the ad's SDK (AdMob, Yandex),
 * so the SDK tracks and handles them, and registers the ad (adData) with that view.
 */
abstract class SdkAdBinder {
    AdmobNativeAdData adData;

    abstract View getNativeAdView();

    /** Shows the ad's rating in the view, whose clicks run listener. */
    abstract void bindStarRatingWithListener(AdStarRatingView view, View.OnClickListener listener);

    /** Registers adData's native ad with the SDK view (the card is shown). */
    abstract void registerAdView();

    /** The headline. */
    abstract void bindText(ExtraClickTextView view);

    /** The call to action. */
    abstract void bindButton(ExtraClickButton button);

    /** The icon or logo. */
    abstract void bindImage(ExtraClickImageView view);

    /** The body. */
    abstract void bindSecondaryText(ExtraClickTextView view);

    abstract void bindStarRating(AdStarRatingView view);

    /** The large image. */
    abstract void bindSecondaryImage(ExtraClickImageView view);

    /** The store or advertiser. */
    abstract void bindTertiaryText(ExtraClickTextView view);
}
