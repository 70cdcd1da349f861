package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView under its readable names (the SDK is not on
 * Maven Central): the banner's frame, paused, resumed and destroyed with its host.
 */
public class SdkBannerView extends FrameLayout {
    ber listener;
    boolean paused;
    boolean destroyed;

    public SdkBannerView(Context context) {
        super(context);
    }

    public void setAdListener(ber listener) {
        this.listener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
