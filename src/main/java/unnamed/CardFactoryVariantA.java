/*
 * Builds card view holders for a given ad. A BIG style picks a large layout themed with
 * AdCardBigTheme, and any other style picks an unthemed small layout. Basic and install cards
 * share one layout pair and differ only in holder class. Content cards choose between install and
 * content native layouts by the runtime type of the ad's native object and attach the matching
 * binder. Every holder gets the listener stored at construction.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

final class CardFactoryVariantA extends AdViewFactory {
  private final AdEventListener listener;

  CardFactoryVariantA(AdEventListener listener) { this.listener = listener; }

  @Override final BaseAdViewHolder createBasicView(ViewGroup v, Advertisement ad, AdStyle style) {
    final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
        v.getContext(), R.style.AdCardBigTheme)).inflate(2130903284, v, false) :
        LayoutInflater.from(v.getContext()).inflate(2130903287, v, false);
    return new AdImpressionTracker(ad, child, style, listener);
  }

  @Override final BaseAdViewHolder createContentView(ViewGroup v, Advertisement ad, AdStyle style) {
    AdViewHolder holder;
    // The cast requires every ad reaching this method to be an AdmobAd. A native object of type
    // bbd selects the install layouts; anything else selects the content layouts.
    if (((AdmobAd) ad).nativeAd instanceof bbd) {
      final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
          v.getContext(), R.style.AdCardBigTheme)).inflate(2130903259, v, false) :
              LayoutInflater.from(v.getContext()).inflate(2130903262, v, false);
      NativeAppInstallAdView installAdview = (NativeAppInstallAdView) child.findViewById(R.id.install_ad_view);
      holder = new AdViewHolder(ad, child, style, this.listener, new InstallAdBinder(installAdview));
    } else {
      final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
          v.getContext(), R.style.AdCardBigTheme)).inflate(2130903264, v, false) :
        LayoutInflater.from(v.getContext()).inflate(2130903267, v, false);
      NativeContentAdView contentView = (NativeContentAdView) child.findViewById(R.id.content_ad_view);
      holder = new AdViewHolder(ad, child, style, this.listener, new ContentAdBinder(contentView));
    }
    return holder;
  }

  /**
   * Inflates exactly the layouts createBasicView uses, but returns a NativeClickAdView holder.
   */
  @Override final BaseAdViewHolder createInstallView(ViewGroup v, Advertisement ad, AdStyle style) {
    final View child = style == AdStyle.BIG ? LayoutInflater.from(new ContextThemeWrapper(
        v.getContext(), R.style.AdCardBigTheme)).inflate(2130903284, v, false) :
        LayoutInflater.from(v.getContext()).inflate(2130903287, v, false);
    return new NativeClickAdView(ad, child, style, this.listener);
  }
}
