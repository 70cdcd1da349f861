/*
 * View holder for FacebookAd items that binds through a FacebookCardBinder. On attach it passes
 * its view to the wrapped loader's a method, and on detach it calls the loader's q method.
 */
package unnamed;

import android.view.View;

final class AdImpressionTracker extends BaseAdViewHolder {
    AdImpressionTracker(Advertisement ad, View itemView,
                        AdStyle displayType, AdEventListener listener) {
        super(ad, itemView, new FacebookCardBinder(itemView), displayType, listener);
    }

    @Override
    final void onAttach() {
        // The held ad must be a FacebookAd; if the ad or its loader is null, both hooks do
        // nothing.
        FacebookAd ad = (FacebookAd) this.ad;
        if (ad != null && ad.facebookAd != null) {
            ad.facebookAd.a(view);
        }
    }

    @Override
    final void onDetach() {
        FacebookAd ad = (FacebookAd) this.ad;
        if (ad != null && ad.facebookAd != null) {
            ad.facebookAd.q();
        }
    }
}
