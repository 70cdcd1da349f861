/*
 * Creates the view holder for each ad card, inflating a large layout under AdCardBigTheme for BIG
 * style and a small unthemed layout otherwise. This class has the same structure as the other
 * AdViewFactory shown but uses its own layout set. Basic and install cards share a layout pair and
 * differ only in holder class. Content cards branch on the native object's type to pick install or
 * content layouts and binders. The constructor's listener is passed to each holder.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

final class CardFactoryVariantB extends AdViewFactory {
  private final AdEventListener listener;

  CardFactoryVariantB(AdEventListener listener) { this.listener = listener; }

  @Override final BaseAdViewHolder createBasicView(ViewGroup v, Advertisement ad, AdStyle style) {
    final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
        v.getContext(), R.style.AdCardBigTheme)).inflate(2130903285, v, false) :
        LayoutInflater.from(v.getContext()).inflate(2130903286, v, false);
    return new AdImpressionTracker(ad, child, style, listener);
  }

  @Override final BaseAdViewHolder createContentView(ViewGroup v, Advertisement ad, AdStyle style) {
    AdViewHolder holder;
    // Casting to AdmobAd requires the ad to be one. A bbd native object selects the install layout
    // pair; any other object selects the content pair.
    if (((AdmobAd) ad).nativeAd instanceof bbd) {
      final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
          v.getContext(), R.style.AdCardBigTheme)).inflate(2130903260, v, false) :
              LayoutInflater.from(v.getContext()).inflate(2130903261, v, false);
      NativeAppInstallAdView installAdview = (NativeAppInstallAdView) child.findViewById(R.id.install_ad_view);
      holder = new AdViewHolder(ad, child, style, this.listener, new InstallAdBinder(installAdview));
    } else {
      final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
          v.getContext(), R.style.AdCardBigTheme)).inflate(2130903265, v, false) :
        LayoutInflater.from(v.getContext()).inflate(2130903266, v, false);
      NativeContentAdView contentView = (NativeContentAdView) child.findViewById(R.id.content_ad_view);
      holder = new AdViewHolder(ad, child, style, this.listener, new ContentAdBinder(contentView));
    }
    return holder;
  }

  /**
   * Inflates the same two layouts as createBasicView, wrapped in a NativeClickAdView.
   */
  @Override final BaseAdViewHolder createInstallView(ViewGroup v, Advertisement ad, AdStyle style) {
    final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
        v.getContext(), R.style.AdCardBigTheme)).inflate(2130903285, v, false) :
        LayoutInflater.from(v.getContext()).inflate(2130903286, v, false);
    return new NativeClickAdView(ad, child, style, this.listener);
  }
}
