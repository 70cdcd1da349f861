/*
 * Turns large view types into compact holders, inflating layouts through a ContextThemeWrapper
 * with one of two theme resources. Small types are rejected with UnsupportedOperationException,
 * and the placeholder type is inflated with the parent context. Native branches locate the install
 * or content ad view and give it a binder. The browser, small-ad and Facebook branches all share
 * one layout. Types outside the list produce null.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class PlainCardViewHolderFactory implements ViewHolderFactory {
  @Override public ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
    ImpressionViewHolder holder = null;
    // Any of these small types raises an exception instead of returning null.
    if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_INSTALL ||
        viewType == AdmobNativeAdItem.LAYOUT_SMALL_CONTENT ||
        viewType == FacebookAdItem.VIEW_TYPE_SMALL ||
        viewType == CardAdItem.VIEW_TYPE_SMALL_BANNER) {
      throw new UnsupportedOperationException();
    } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_CONTENT) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623984)).inflate(2130903265, parent, false);
      NativeContentAdView contentAdView = (NativeContentAdView) itemView.findViewById(R.id.content_ad_view);
      holder = new CompactNativeAdViewHolder(itemView, new ContentAdBinder(contentAdView));
    } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_INSTALL) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623987)).inflate(2130903260, parent, false);
      NativeAppInstallAdView installAdView = (NativeAppInstallAdView) itemView.findViewById(R.id.install_ad_view);
      holder = new CompactNativeAdViewHolder(itemView, new InstallAdBinder(installAdView));
    } else if (viewType == CardAdItem.VIEW_TYPE_BROWSER_AD) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623987)).inflate(2130903285, parent, false);
      holder = new CompactGenericCardViewHolder(itemView);
    } else if (viewType == CardAdItem.VIEW_TYPE_SMALL_AD) {
      // Same layout as the browser and Facebook branches, but inflated under the other theme
      // resource.
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623984)).inflate(2130903285, parent, false);
      holder = new CompactGenericCardViewHolder(itemView);
    } else if (viewType == FacebookAdItem.VIEW_TYPE_BIG) {
      // Identical inflation to the browser ad branch; only the holder class differs.
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), 2131623987)).inflate(2130903285, parent, false);
      holder = new CompactFacebookCardViewHolder(itemView);
    } else if (viewType == TypedAd.TYPE_ID) {
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903053, parent, false);
      holder = new TextViewHolder(itemView);
    }
    // Null for any type not matched above.
    return holder;
  }
}
