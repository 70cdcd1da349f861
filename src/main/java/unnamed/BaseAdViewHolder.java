/*
 * Subclasses may override onAttach, onDetach, show and onAdClicked. The host binder gets the ad,
 * the style and a click listener once, in the constructor.
 */
package unnamed;

import android.view.View;

/**
 * Binds an ad to its view and reports the first show and the clicks to the listener.
 */
public abstract class BaseAdViewHolder {
  private AdEventListener callback;
  public boolean isShown;
  public Advertisement ad;
  private final AdStyle size;
  View view;
  AdBindable host;

  BaseAdViewHolder(Advertisement ad, View view, AdBindable host,
                AdStyle size, AdEventListener callback) {
    this.callback = callback;
    this.ad = ad;
    this.size = size;
    this.view = view;
    this.host = host;
    final Advertisement cur = this.ad;
    // Clicks call the overridable onAdClicked(), so a subclass's override runs on every card
    // click.
    this.host.bind(cur, this.size, new View.OnClickListener() {
      @Override public void onClick(View v) {
        onAdClicked();
      }
    });
  }

  void onAttach() {
  }

  void onDetach() {
  }

  public void show() {
    // isShown lets the listener hear onAdLoaded only once per holder, and
    // AdDisplayController.reset() reads it to decide between releasing and caching the ad.
    if (!isShown) {
      isShown = true;
      if (ad != null) {
        callback.onAdLoaded(ad);
      }
    }
  }

  void onAdClicked() {
    if (ad != null) {
      callback.onAdClosed(ad);
    }
  }
}
