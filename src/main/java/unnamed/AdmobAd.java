/*
 * Builds the Advertisement form of a loaded AdMob ad and reads icon and image URLs from its two ad
 * kinds, bbf and bbd.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * AdMob native ad in the common Advertisement form, keeping the SDK object for binding.
 */
public final class AdmobAd extends Advertisement {

    public final bay nativeAd;

    /**
     * The copy with new provider info shares the same SDK ad object.
     */
    private AdmobAd(AdmobAd ad, AdProviderInfo adProviderInfo) {
        super(ad, adProviderInfo);
        this.nativeAd = ad.nativeAd;
    }

    AdmobAd(String title, String content, String cta, String adIcon, String adImage, String placementId, String store, bay nativeAd, int clickCount) {
        // The id-like string joins a hash of title, content, cta and icon with the click count,
        // e.g. "12345,3". Ads with identical text but different counts get different strings.
        super(title, content, adIcon, adImage, cta, String.valueOf(Arrays.hashCode(new String[] { title, content, cta, adIcon })) + "," + String.valueOf(clickCount), placementId, store, AdNetwork.ADMOB);
        this.nativeAd = nativeAd;
    }

    @Override
    final Advertisement withProviderInfo(AdProviderInfo adProviderInfo) {
        return new AdmobAd(this, adProviderInfo);
    }

    /**
     * Only bbf and bbd ads are read. Any other type, or an ad without an icon, gives null.
     */
    static String getIconUrl(bay nativeAd) {
        baz icon = null;
        if (nativeAd instanceof bbf) {
            icon = ((bbf)nativeAd).e();
        } else if (nativeAd instanceof bbd) {
            icon = ((bbd)nativeAd).e();
        }
        return icon != null ? icon.b().toString() : null;
    }

    static String getImageUrl(bay nativeAd) {
        List<baz> mi = null;
        if (nativeAd instanceof bbf) {
            mi = ((bbf)nativeAd).c();
        } else if (nativeAd instanceof bbd) {
            mi = ((bbd)nativeAd).c();
        }
        // An absent or empty image list gives null; otherwise only the first image's URL is used.
        if (mi == null || mi.isEmpty())
            return null;
        baz ms = mi.get(0);
        return ms == null ? null : ms.b().toString();
    }
}
