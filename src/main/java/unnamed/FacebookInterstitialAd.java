/*
 * Wraps a loaded ads-SDK InterstitialAd as an ActivityAdWithListener with network FACEBOOK and
 * format INTERSTITIAL; InterstitialAdTask creates it through create once the SDK reports a load.
 * isReady and load both read the SDK object's e field, and onDestroy tears down the base before
 * calling a() on the SDK object.
 */
package unnamed;

public final class FacebookInterstitialAd extends ActivityAdWithListener {
    public final com.facebook.ads.InterstitialAd interstitialAd;

    private FacebookInterstitialAd(String plid, AdFlags tracker,
                                   com.facebook.ads.InterstitialAd delegate, int scope, ItemEventTracker parent) {
        super(AdNetwork.FACEBOOK, AdFormat.INTERSTITIAL, plid,
                tracker, null, scope, parent);
        this.interstitialAd = delegate;
    }

    static FacebookInterstitialAd create(com.facebook.ads.InterstitialAd dd, String plid,
                                         AdFlags tracker, int instance, ItemEventTracker listener) {
        return new FacebookInterstitialAd(plid, tracker, dd, instance, listener);
    }

    @Override
    protected final boolean isReady() {
        return interstitialAd.e;
    }

    @Override
    public final void load() {
        // When e is false nothing is shown and error c.e goes to the SDK's g listener, if one is
        // set. Otherwise d.show() runs and f and e are set, so a second call takes the error
        // branch.
        if (!interstitialAd.e) {
            if (interstitialAd.g != null) {
                interstitialAd.g.onError(interstitialAd,
                        com.facebook.ads.c.e);
            }
        } else {
            interstitialAd.d.show();
            interstitialAd.f = true;
            interstitialAd.e = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        interstitialAd.a();
    }
}
