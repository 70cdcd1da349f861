package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd under its obfuscated name bez. No ad
 * network is reached: a load is answered, on the main thread, with error 3 (no fill).
 */
public class bez extends SdkInterstitial {
    String adUnitId;
    ber listener;
    boolean immersive;

    public bez(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(ber listener) {
        this.listener = listener;
    }

    public void a(boolean immersive) {
        this.immersive = immersive;
    }

    /** Loads an ad for the request. */
    public void a(bam request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(baj.ERROR_CODE_NO_FILL);
            }
        });
    }
}
