package unnamed;

import java.util.List;

/** Stand-in for the Google Mobile Ads SDK's native content ad (readable name; see SdkNativeAd). */
public class SdkContentAd extends SdkNativeAd {
    public SdkContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
            CharSequence advertiser, SdkAdImage logo, List<SdkAdImage> images) {
        super(headline, body, callToAction, advertiser, logo, images);
    }
}
