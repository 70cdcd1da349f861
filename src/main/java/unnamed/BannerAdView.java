package unnamed;

import android.view.View;

public final class BannerAdView extends AdItemViewHolder {
    public BannerAdView(
            final View root, final AdViewBinder binder, final int n,
            final ItemGroupTracker tracker) {
        // Each constructor pairs the wrapper with the holder for one ad data type: AdMob binder,
        // Etap or MyTarget.
        super(root, new NativeAdViewHolder(root, binder, n), tracker);
    }

    public BannerAdView(final View view, final int n, final ItemGroupTracker tracker) {
        super(view, new EtapNativeAdHolder(view, n), tracker);
    }

    public BannerAdView(
            final View root, final MyTargetNativeAdData data, final int n, final ItemGroupTracker tracker) {
        super(root, new MyTargetNativeAdHolder(root, data, n), tracker);
    }
}
