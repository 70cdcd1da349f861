package unnamed;

import java.util.List;

/** Stand-in for the Google Mobile Ads SDK's native app-install ad (readable name; see SdkNativeAd). */
public class SdkInstallAd extends SdkNativeAd {
    private final double starRating;

    public SdkInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
            CharSequence store, SdkAdImage icon, List<SdkAdImage> images, double starRating) {
        super(headline, body, callToAction, store, icon, images);
        this.starRating = starRating;
    }

    public double getStarRating() {
        return starRating;
    }
}
