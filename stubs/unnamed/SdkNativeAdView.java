package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdView (the SDK is not on Maven Central): the
 * frame an ad is drawn in, keeping the native ad bound to it (a(ad)) and its asset views by
 * name. No ad is served, so nothing is tracked.
 */
public class SdkNativeAdView extends FrameLayout {
    /** The SDK's side of the view. */
    public static final class Delegate {
        boolean destroyed;

        public void destroy() throws RemoteException {
            destroyed = true;
        }
    }

    public final Delegate delegate = new Delegate();
    public Object nativeAd;
    public final Map<String, View> assetViews = new HashMap<>();

    public SdkNativeAdView(Context context) {
        super(context);
    }

    public SdkNativeAdView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the native ad whose asset views were set. */
    public void a(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    protected final void setAsset(String name, View view) {
        assetViews.put(name, view);
    }
}
