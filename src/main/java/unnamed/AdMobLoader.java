/*
 * Common base for the AdMob loaders: each constructor sets the SDK up before any load can start,
 * and onLoadFailed turns SDK error codes into a retry call.
 */
package unnamed;

abstract class AdMobLoader extends AdRequest {

    final AdMobAd adapter;

    AdMobLoader(final AdMobAd adapter, final AdListener listener) {
        super(adapter, listener);
        this.adapter = adapter;
        AdMobAd.initialize(adapter.context);
    }

    AdMobLoader(final AdMobAd adapter, final AdListener listener, final byte marker) {
        super(adapter, listener, 2);
        this.adapter = adapter;
        AdMobAd.initialize(adapter.context);
    }

    final void publishAd(final AdEvent ad) {
        deliverAd(ad);
    }

    /**
     * Report that a load failed to complete.
     */
    final void onLoadFailed(final int errorCode) {
        // Codes 0, 2 and 3 are retryable, and only 3 counts as no fill: 3 gives retryLoad(true,
        // "no fill", true), while 1 gives retryLoad(false, "invalid request", false).
        boolean retryable = false;
        switch (errorCode) {
            case 0:
            case 2:
            case 3: {
                retryable = true;
                break;
            }
            default:
                retryable = false;
        }

        this.retryLoad(errorCode == 3, AdMobAd.describeError(errorCode), retryable);
    }
}
