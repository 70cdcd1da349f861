/*
 * Advertisement backed by a loader object from the ad library, taking its texts, image URLs and id
 * from the loader's getters. The id is the loader's l() value plus "," and the rank, for example
 * "X,3" for rank 3.
 */
package unnamed;

public final class FacebookAd extends Advertisement {
    public final com.facebook.ads.l facebookAd;

    FacebookAd(com.facebook.ads.l ad, String placementId, int impressionRank) {
        super(ad.g(), ad.i(), ad.e().a, ad.f().a, ad.h(), new StringBuilder().append(ad.l()).append(",").append(impressionRank).toString(), placementId, ad.j(), AdNetwork.FACEBOOK);
        facebookAd = ad;
    }

    private FacebookAd(FacebookAd other, AdProviderInfo providerInfo) {
        super(other, providerInfo);
        // Copies share one loader object, so releasing either one clears the handler that both
        // use.
        facebookAd = other.facebookAd;
    }

    @Override
    final Advertisement withProviderInfo(AdProviderInfo providerInfo) {
        return new FacebookAd(this, providerInfo);
    }

    @Override
    final void release() {
        if (facebookAd != null) {
            // The handler field is cleared before a() is called on the loader.
            facebookAd.a = null;
            facebookAd.a();
        }
    }
}
