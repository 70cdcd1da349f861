/*
 * Maps large view types to compact holders, inflating each through a ContextThemeWrapper with one
 * of two theme resources. Small view types throw UnsupportedOperationException. The placeholder
 * type uses the parent context directly. Native types find the install or content ad view in the
 * layout and wrap it in a binder. Other types get compact generic or Facebook holders, and
 * unlisted types return null.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class CardViewHolderFactory implements ViewHolderFactory {
  @Override public ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
    ImpressionViewHolder holder = null;
    // These four small types are not supported here; a caller passing one gets an exception rather
    // than null.
    if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_INSTALL ||
        viewType == AdmobNativeAdItem.LAYOUT_SMALL_CONTENT ||
        viewType == FacebookAdItem.VIEW_TYPE_SMALL ||
        viewType == CardAdItem.VIEW_TYPE_SMALL_BANNER) {
      throw new UnsupportedOperationException();
    } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_CONTENT) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623984)).inflate(2130903264, parent, false);
      NativeContentAdView contentAdView = (NativeContentAdView) itemView.findViewById(R.id.content_ad_view);
      holder = new CompactNativeAdViewHolder(itemView, new ContentAdBinder(contentAdView));
    } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_INSTALL) {
      // Uses the theme resource shared with the browser and Facebook types; the content and
      // small-ad branches use the other one.
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623987)).inflate(2130903259, parent, false);
      NativeAppInstallAdView installAdView = (NativeAppInstallAdView) itemView.findViewById(R.id.install_ad_view);
      holder = new CompactNativeAdViewHolder(itemView, new InstallAdBinder(installAdView));
    } else if (viewType == CardAdItem.VIEW_TYPE_BROWSER_AD) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623987)).inflate(2130903284, parent, false);
      holder = new CompactGenericCardViewHolder(itemView);
    } else if (viewType == CardAdItem.VIEW_TYPE_SMALL_AD) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623984)).inflate(2130903309, parent, false);
      holder = new CompactGenericCardViewHolder(itemView);
    } else if (viewType == FacebookAdItem.VIEW_TYPE_BIG) {
      // Same layout and theme as the browser ad type; only the holder class differs.
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623987)).inflate(2130903284, parent, false);
      holder = new CompactFacebookCardViewHolder(itemView);
    } else if (viewType == TypedAd.TYPE_ID) {
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903053, parent, false);
      holder = new TextViewHolder(itemView);
    }
    // Null for any type not listed above.
    return holder;
  }
}
