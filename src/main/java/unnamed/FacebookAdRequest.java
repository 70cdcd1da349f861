/*
 * Shared base for the ads-SDK load requests of an InterstitialPlacementLoader. A successful load
 * lifts the placement's ban and delivers the ad, while an error picks the retry mode. Error code
 * 1002 bans the placement tag in the static bannedUntilByPlacement map, which the loader checks
 * before it builds any new request.
 */
package unnamed;

import android.os.SystemClock;

abstract class FacebookAdRequest extends AdRequest {

    final InterstitialPlacementLoader parent;

    FacebookAdRequest(InterstitialPlacementLoader parent,
                      AdListener listener) {
        super(parent, listener);
        this.parent = parent;
    }

    /**
     * The interstitial and rewarded video tasks use this overload. The byte only selects it, and
     * it passes 2 to the base.
     */
    FacebookAdRequest(InterstitialPlacementLoader parent,
                      AdListener listener, byte unused) {
        super(parent, listener, 2);
        this.parent = parent;
    }

    final void onAdLoaded(AdEvent ad) {
        InterstitialPlacementLoader.bannedUntilByPlacement.remove(parent.tag);
        deliverAd(ad);
    }

    final void handleAdError(com.facebook.ads.c adError) {
        boolean transientError;

        switch (adError.h) {
            case 1000:
            case 2000:
                transientError = true;
                break;

            // A ban is added only when the placement has none, so repeated errors do not extend
            // it. At elapsedRealtime 10000 the ban ends at 10000 + 1800000 = 1810000. Code 1002
            // then falls through as non-transient.
            case 1002:
                // ban the placement for banDurationMillis, then fall through
                if (!InterstitialPlacementLoader.bannedUntilByPlacement.containsKey(parent.tag)) {
                    InterstitialPlacementLoader.bannedUntilByPlacement.put(
                            parent.tag,
                            SystemClock.elapsedRealtime() + InterstitialPlacementLoader.banDurationMillis);
                }
            default:
                transientError = false;
                break;
        }
        retryLoad(adError.h == 1001, adError.i, transientError);
    }

}
