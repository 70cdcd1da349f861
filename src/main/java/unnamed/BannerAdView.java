package unnamed;

import android.view.View;

public final class BannerAdView extends AdItemViewHolder {
    public BannerAdView(
            final View root, final SdkAdBinder binder, final int n,
            final ItemGroupTracker tracker) {
        // Each constructor pairs the wrapper with the holder for one ad data type: an SDK binder
        // (AdMob, Yandex) or Etap.
        super(root, new BinderAdView(root, binder, n), tracker);
    }

    public BannerAdView(final View view, final int n, final ItemGroupTracker tracker) {
        super(view, new EtapNativeAdHolder(view, n), tracker);
    }
}
