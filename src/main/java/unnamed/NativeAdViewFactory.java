/*
 * Maps a recycler view type to an inflated card and its holder. The two large native types get a
 * CompactNativeAdViewHolder with a content or install binder, the card and big types share the
 * external-action layout under different themes, and the text ad type gets a TextViewHolder. The
 * header, footer, small and small-banner types throw UnsupportedOperationException, and any other
 * type returns null. Types are compared with == in order, so the first matching check wins.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class NativeAdViewFactory implements ViewHolderFactory {
  @Override public final ImpressionViewHolder createViewHolder(ViewGroup parent,
      int viewType) {
    if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_CONTENT) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(parent.getContext(), R.style.ExcaliburAdNativeContentLongCtr);
      View card = LayoutInflater.from(wrapper)
          .inflate(R.layout.card_app_install_a, parent, false);
      // Each card is inflated without being attached, and its binder wraps the ad view found by id
      // inside it.
      return new CompactNativeAdViewHolder(card, new ContentAdBinder((NativeContentAdView) card.findViewById(R.id.content_ad)));
    }

    if (viewType == AdmobNativeAdItem.LAYOUT_LARGE_INSTALL) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(parent.getContext(),
          R.style.ExcaliburAdNativeAppInstallLong);
      View content = LayoutInflater.from(wrapper)
          .inflate(R.layout.card_app_install_video, parent, false);

      return new CompactNativeAdViewHolder(content, new InstallAdBinder((NativeAppInstallAdView) content.findViewById(R.id.app_install_ad)));
    }

    // VIEW_TYPE_BROWSER_AD and VIEW_TYPE_SMALL_AD inflate the same layout and differ only in the
    // theme wrapped around the parent's context.
    if (viewType == CardAdItem.VIEW_TYPE_BROWSER_AD) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(parent.getContext(),
          R.style.ExcaliburAdNativeAppInstallLong);
      View content = LayoutInflater.from(wrapper)
          .inflate(R.layout.card_generic_def_external_action, parent, false);
      return new CompactGenericCardViewHolder(content);
    }

    if (viewType == CardAdItem.VIEW_TYPE_SMALL_AD) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(parent.getContext(),
          R.style.ExcaliburAdNativeContentLongCtr);
      View content = LayoutInflater.from(wrapper)
          .inflate(R.layout.card_generic_def_external_action, parent, false);
      return new CompactGenericCardViewHolder(content);
    }

    if (viewType == FacebookAdItem.VIEW_TYPE_BIG) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(parent.getContext(),
          R.style.ExcaliburAdNativeAppInstallLong);
      View content = LayoutInflater.from(wrapper)
          .inflate(R.layout.card_generic_def_external_action, parent, false);
      return new CompactFacebookCardViewHolder(content);
    }

    if (viewType == TypedAd.TYPE_ID) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.card_news_bb, parent, false);
      return new TextViewHolder(view);
    }

    // These types have no holder here, so asking for one throws instead of returning null.
    if (viewType == LabelItem.TYPE_HEADER) {
      throw new UnsupportedOperationException();
    }

    if (viewType == FooterItem.TYPE_FOOTER) {
      throw new UnsupportedOperationException();
    }

    if (viewType == FacebookAdItem.VIEW_TYPE_SMALL) {
      throw new UnsupportedOperationException();
    }

    if (viewType == CardAdItem.VIEW_TYPE_SMALL_BANNER) {
      throw new UnsupportedOperationException();
    }
    // Any unlisted type gives null, which the caller has to handle.
    return null;
  }
}
