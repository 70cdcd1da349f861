/*
 * Inflates card layouts for the three ad kinds and wraps each in its holder type: basic views get
 * an AdImpressionTracker, content views an AdViewHolder with an install or content binder, and
 * install views a NativeClickAdView. BIG cards are inflated through a ContextThemeWrapper carrying
 * the big-card theme, and SMALL ones use the parent's own context. Views are inflated without
 * being attached, so adding them is left to the caller.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

final class DefaultAdViewFactory extends AdViewFactory {
  private final AdEventListener listener;

  DefaultAdViewFactory(AdEventListener listener) {
    this.listener = listener;
  }

  @Override final BaseAdViewHolder createBasicView(ViewGroup parent, Advertisement ad, AdStyle size) {
    View view;
    if (size == AdStyle.BIG) {
      Context context = new ContextThemeWrapper(parent.getContext(), R.style.AdCardBigTheme);
      view = LayoutInflater.from(context).inflate(R.layout.card_generic_def_external_action, parent, false);
    } else {
      Context context = parent.getContext();
      view = LayoutInflater.from(context).inflate(R.layout.card_generic_gb_action, parent, false);
    }
    return new AdImpressionTracker(ad, view, size, listener);
  }

  @Override final BaseAdViewHolder createContentView(ViewGroup parent, Advertisement ad, AdStyle size) {
    BaseAdViewHolder viewHolder;
    // The native ad's type picks the binder: a bbf gets an app-install layout and InstallAdBinder,
    // and anything else gets a content layout and ContentAdBinder. The cast means the caller may
    // pass only AdmobAd here, as AdDisplayController.tryShow() does.
    if (((AdmobAd) ad).nativeAd instanceof bbf) {
      View view;
      if (size == AdStyle.BIG) {
        Context context = new ContextThemeWrapper(parent.getContext(), R.style.AdCardBigTheme);
        view = LayoutInflater.from(context).inflate(R.layout.card_app_install_video, parent, false);
      } else {
        Context context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.card_app_install_gb_action, parent, false);
      }

      // The binder wraps the NativeAppInstallAdView found by id, so both the BIG and SMALL layouts
      // must hold an app_install_ad view of that type or the cast throws.
      viewHolder = new AdViewHolder(ad, view, size, listener, new InstallAdBinder((NativeAppInstallAdView)
          view.findViewById(R.id.app_install_ad)));
    } else {
      View view;
      if (size == AdStyle.BIG) {
        Context context = new ContextThemeWrapper(parent.getContext(), R.style.AdCardBigTheme);
        view = LayoutInflater.from(context).inflate(R.layout.card_app_install_a, parent, false);
      } else {
        Context context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.card_app_install_gb_action_ctr, parent, false);
      }
      viewHolder = new AdViewHolder(ad, view, size, listener, new ContentAdBinder((NativeContentAdView) view.findViewById(R.id.content_ad)));
    }
    return viewHolder;
  }

  @Override final BaseAdViewHolder createInstallView(ViewGroup parent, Advertisement ad, AdStyle size) {
    ExternalAd gbAd = (ExternalAd) ad;
    View view;
    if (size == AdStyle.BIG) {
      // For BIG cards a store ad uses the external-action layout and any other ad uses the store
      // external-action layout. SMALL cards use a single layout for both.
      if (gbAd.isStoreAd()) {
        Context context = new ContextThemeWrapper(parent.getContext(), R.style.AdCardBigTheme);
        view = LayoutInflater.from(context).inflate(R.layout.card_generic_def_external_action, parent, false);
      } else {
        Context context = new ContextThemeWrapper(parent.getContext(), R.style.AdCardBigTheme);
        view = LayoutInflater.from(context).inflate(R.layout.card_generic_store_external_action, parent, false);
      }
    } else {
      Context context = parent.getContext();
      view = LayoutInflater.from(context).inflate(R.layout.card_generic_gb_action, parent, false);
    }
    return new NativeClickAdView(ad, view, size, listener);
  }
}
