/*
 * Merges the replies of providers loaded together into one reply. The first ad wins, and an error
 * goes out only after every expected reply has failed, carrying all the messages joined by
 * newlines.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class AggregatingCallback implements AdCallback {
  private final int expected;
  private final List<String> errors;
  private int attempts;
  final CompositeAdProvider owner;

  AdCallback callback;

  AggregatingCallback(CompositeAdProvider owner, AdCallback callback, int size) {
    this.owner = owner;
    this.callback = callback;
    this.expected = size;
    this.errors = new ArrayList<>(expected);
  }

  private boolean deliverAd(Advertisement ad) {
    boolean result = false;
    ++attempts;

    if (callback != null) {
      // Example with three providers: replies of error, error, ad deliver the ad on the third
      // reply, while three errors send one combined error. Once a reply is delivered the callback
      // is null, so later replies are only counted.
      if (ad != null || attempts == expected) {
        AdCallback callback = this.callback;
        this.callback = null;
        if (null != ad) {
          owner.tracker.onAdSelected(ad, AggregatingCallback.this.owner);
          result = callback.onAdReady(ad);
        } else {
          callback.onError(owner.formatStatus(TextUtils.join("\n", errors)));
        }
      }
    }

    return result;
  }

  @Override public final void onError(String statusMsg) {
    errors.add(statusMsg);
    deliverAd(null);
  }

  @Override public final boolean onAdReady(Advertisement ad) {
    return deliverAd(ad);
  }
}
