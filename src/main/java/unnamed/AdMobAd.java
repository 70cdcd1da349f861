package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

/**
 * AdRequestProvider's loader for AdNetwork.ADMOB placements: banners load through
 * AdMobBannerLoader, interstitials through AdMobInterstitialLoader and rewarded videos through
 * RewardedVideoLoader (the SDK's stand-ins answer no fill); the native loader stays out, so
 * native ads report no fill.
 */
public final class AdMobAd extends AdLoader {
    private static final String logTag = AdMobAd.class.getSimpleName();
    final ItemEventTracker environment;
    /** Serial of the AdMob ads made in this process. */
    static int requestCount;

    public AdMobAd(Context context, AdFormat adFormat, String placementId, TimingTracker timer,
            ScrollAdLoader parent, ItemEventTracker tracker) {
        super(logTag, context, AdNetwork.ADMOB, adFormat, placementId, timer, parent);
        this.environment = tracker;
    }

    /** The SDK takes every load (EtapAdLoader likewise); the load itself may find no fill. */
    @Override
    public final boolean isLoadable() {
        return true;
    }

    @Override
    protected Request createRequest(AdListener listener) {
        switch (slot) {
            case BANNER_SMALL:
            case BANNER_MEDIUM:
                return new AdMobBannerLoader(this, listener);
            case INTERSTITIAL:
                return new AdMobInterstitialLoader(this, listener);
            case REWARDED_VIDEO:
                return new RewardedVideoLoader(this, listener);
            default:
                return new NoFillAdRequest(this, listener);
        }
    }

    /** Sets the SDK up on the first call in this process (AdmobLoadRequest's loads too). */
    static void initialize(Context context) {
        // The flag is set before setup runs, so a failed setup is not tried again in this process.
        if (!AdmobAdapter.initialized) {
            AdmobAdapter.initialized = true;
            Context applicationContext = context.getApplicationContext();
            buz sdk = buz.a();
            synchronized (buz.a) {
                if (sdk.b == null) {
                    // Checked inside the lock, just before use, so the error is raised only when
                    // setup actually runs.
                    if (applicationContext == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    try {
                        bsu provider = btd.b();
                        sdk.b = bsu.a(applicationContext, false, new bta(provider, applicationContext));
                        sdk.b.a();
                    } catch (RemoteException e) {
                        // initialization failures are ignored
                    }
                }
            }
        }
    }

    /** The activity an activity's ad loads for (AdRequestProvider hands it as the context), else null. */
    final Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    static bam buildRequest() {
        return new bam().a();
    }

    /** The SDK's load error codes in words. */
    static String describeError(int errorCode) {
        switch (errorCode) {
            case 0:
                return "internal error";
            case 1:
                return "invalid request";
            case 2:
                return "network error";
            case 3:
                return "no fill";
            default:
                return "unknown error " + errorCode;
        }
    }
}
