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

    /** The ad's video; an ad without a fill has none. */
    public VideoController getVideoController() {
        return new VideoController();
    }

    /** Stand-in for the SDK's video controller of a native ad. */
    public static final class VideoController {
        public boolean hasVideoContent() {
            return false;
        }
    }
}
