package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

/**
 * Stand-in for the Facebook Audience Network's ad controller that InterstitialAdTask builds for an
 * interstitial (an SDK internal): like every network stand-in it answers each load with no fill,
 * on the main thread; show() has nothing to show.
 */
public final class AdLoadController {
    /** Hears the result of a load. */
    public interface Listener {
        void onLoaded();

        void onError(com.facebook.ads.c error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    /** Whether the controller reloads by itself (the rewarded video turns it off). */
    public boolean autoRefresh = true;
    private boolean released;

    public AdLoadController(Context context, String placementId, AdLayoutTemplate template, AdUnitType unitType,
            com.facebook.ads.g size, int adCount, EnumSet<com.facebook.ads.k> cacheFlags) {
    }

    /** The rewarded video's controller. */
    public AdLoadController(Context context, String placementId, AdLayoutTemplate template, AdUnitType unitType,
            com.facebook.ads.g size, AdContentCategory category) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null) {
                    listener.onError(com.facebook.ads.c.d);
                }
            }
        });
    }

    public void show() {
    }

    /** Shows the rewarded video (nothing to show). */
    public void c() {
        show();
    }

    /** Stops delivering results. */
    public void release(boolean destroyed) {
        released = true;
    }
}
