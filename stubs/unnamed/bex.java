package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView under its obfuscated name bex. No ad network is
 * reached: a load is answered, on the main thread, with error 3 (no fill).
 */
public class bex extends SdkBannerView {
    bew size;
    String adUnitId;

    public bex(Context context) {
        super(context);
    }

    public void a(bew size) {
        this.size = size;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(ber listener) {
        setAdListener(listener);
    }

    /** Loads an ad for the request. */
    public void a(bam request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(baj.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void e() {
        destroy();
    }
}
