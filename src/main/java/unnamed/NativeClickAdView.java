/*
 * Holder for ExternalAd cards that sends the impression URLs on first show and opens the ad on
 * click, each before the base class notifies the listener.
 */
package unnamed;

import android.view.View;

public final class NativeClickAdView extends BaseAdViewHolder {
  NativeClickAdView(Advertisement ad, View view, AdStyle size, AdEventListener callback) {
    super(ad, view, new GenericCardBinder(view), size, callback);
  }

  @Override public final void show() {
    if (!isShown && ad != null) {
      ((ExternalAd) ad).reportImpressions();
    }

    super.show();
  }

  @Override final void onAdClicked() {
    if (ad != null) {
      ((ExternalAd) ad).open();
    }

    super.onAdClicked();
  }
}
