/*
 * Wraps a loaded ads-SDK native ad as an ActivityAd. create copies its text and image fields into
 * the base and keeps the SDK object for binding and teardown.
 */
package unnamed;

public final class FacebookNativeAd extends ActivityAd {
    public final com.facebook.ads.l nativeAd;

    private FacebookNativeAd(String headline, String caption, String content,
                             String iconUrl, String actionLabel, String key, String placementId,
                             String body, com.facebook.ads.l delegate, AdFlags tracker) {
        super(headline, caption, content, iconUrl, actionLabel,
                key, placementId, body,
                AdNetwork.FACEBOOK, tracker);
        this.nativeAd = delegate;
    }

    static FacebookNativeAd create(com.facebook.ads.l nativeAd, String plid,
                                   AdFlags tracker, int instance) {
        // The key joins l() and the instance number with a comma, so two loads with the same l()
        // still get different keys, for example ending ",3" and ",4".
        return new FacebookNativeAd(nativeAd.g(), nativeAd.i(), nativeAd.e().a,
                nativeAd.f().a, nativeAd.h(),
                nativeAd.l() + "," + String.valueOf(instance),
                plid, nativeAd.j(), nativeAd, tracker);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the listener that NativeAdTask stored in field a before calling c().
        if (nativeAd != null) {
            nativeAd.a = null;
            nativeAd.c();
        }
    }
}
