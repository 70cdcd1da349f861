package unnamed;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad under the readable name the older AdMob
 * feed code calls (the live code calls it bay): its texts and images. Nothing creates one, since
 * every ad request is answered with no fill.
 */
public abstract class SdkNativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final CharSequence brandName;
    private final SdkAdImage icon;
    private final List<SdkAdImage> images;

    SdkNativeAd(CharSequence headline, CharSequence body, CharSequence callToAction,
            CharSequence brandName, SdkAdImage icon, List<SdkAdImage> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.brandName = brandName;
        this.icon = icon;
        this.images = images;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public CharSequence getBrandName() {
        return brandName;
    }

    public SdkAdImage getIcon() {
        return icon;
    }

    public List<SdkAdImage> getImages() {
        return images;
    }

    /** The stand-in holds no SDK resources. */
    public void destroy() {
    }
}
