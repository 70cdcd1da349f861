/*
 * Maps each RecyclerView view type to an inflated card layout and the holder that binds it. Large
 * native, browser and small-ad types are inflated through a ContextThemeWrapper with
 * AdCardBigTheme. Small types and the placeholder type use the parent's own context. Native types
 * get a NativeAdViewHolder whose binder wraps the ad view found inside the layout. Other ad types
 * get generic or Facebook card holders, and a view type that matches no branch yields null.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class AltCardViewHolderFactory implements ViewHolderFactory {
  /**
   * The cast requires the inflated layout to contain a NativeAppInstallAdView under
   * install_ad_view, or the binder receives the wrong view or null.
   */
  private static NativeAdViewHolder createAppInstallHolder(View itemView) {
    NativeAppInstallAdView installAdView = (NativeAppInstallAdView) itemView.findViewById(R.id.install_ad_view);
    return new NativeAdViewHolder(itemView, new InstallAdBinder(installAdView));
  }

  /**
   * Same pattern as the install helper, but wraps the NativeContentAdView found under
   * content_ad_view in a ContentAdBinder.
   */
  private static NativeAdViewHolder createContentHolder(View itemView) {
    NativeContentAdView contentAdView = (NativeContentAdView) itemView.findViewById(R.id.content_ad_view);
    return new NativeAdViewHolder(itemView, new ContentAdBinder(contentAdView));
  }
  /**
   * viewType is tested against the known constants in order, and the first match decides layout
   * and holder. If two constants ever shared a value, the earlier branch would win.
   */
  @Override public ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
    ImpressionViewHolder holder = null;
    if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_CONTENT) {
      // attachToRoot is false, so the parent only supplies layout params; RecyclerView adds the
      // view to the parent itself.
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), R.style.AdCardBigTheme)).inflate(2130903264, parent, false);
      holder = createContentHolder(itemView);
    } else if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_INSTALL) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), R.style.AdCardBigTheme)).inflate(2130903259, parent, false);
      holder = createAppInstallHolder(itemView);
    } else if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_INSTALL) {
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903262, parent, false);
      holder = createAppInstallHolder(itemView);
    } else if (viewType == AdmobNativeAdItem.LAYOUT_SMALL_CONTENT) {
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903267, parent, false);
      holder = createContentHolder(itemView);
    } else if (viewType == CardAdItem.VIEW_TYPE_SMALL_BANNER) {
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903287, parent, false);
      holder = new GenericCardViewHolder(itemView);
    } else if (viewType == CardAdItem.VIEW_TYPE_BROWSER_AD) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), R.style.AdCardBigTheme)).inflate(2130903284, parent, false);
      holder = new GenericCardViewHolder(itemView);
    } else if (viewType == CardAdItem.VIEW_TYPE_SMALL_AD) {
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), R.style.AdCardBigTheme)).inflate(2130903309, parent, false);
      holder = new GenericCardViewHolder(itemView);
    } else if (viewType == FacebookAdItem.VIEW_TYPE_SMALL) {
      // Reuses the small banner layout, so the two types differ only in their holder class.
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903287, parent, false);
      holder = new FacebookCardViewHolder(itemView);
    } else if (viewType == FacebookAdItem.VIEW_TYPE_BIG) {
      // Same layout and theme as the browser ad type, paired with a Facebook holder.
      final View itemView = LayoutInflater.from(new ContextThemeWrapper(
          parent.getContext(), R.style.AdCardBigTheme)).inflate(2130903284, parent, false);
      holder = new FacebookCardViewHolder(itemView);
    } else if (viewType == TypedAd.TYPE_ID) {
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(2130903053, parent, false);
      holder = new TextViewHolder(itemView);
    }
    // Null when viewType matched no branch.
    return holder;
  }
}
