package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's rewarded video ad under the readable name the code
 * calls. The SDK is a service that is not rebuilt: every load is answered with error 3, no fill,
 * on the main thread, so the video is never loaded or shown.
 */
public final class SdkRewardedVideo {
    static final int ERROR_NO_FILL = 3;

    final Activity activity;
    private SdkRewardedVideoListener listener;
    private boolean destroyed;

    SdkRewardedVideo(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SdkRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, bam request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onFailedToLoad(ERROR_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded video; without one there is nothing to show. */
    public void show() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public void destroy(Activity activity) {
        destroy();
    }
}
