/*
 * Loads from a list of member providers at once and returns the first ad any of them delivers,
 * through an AggregatingCallback, while getContent() instead polls the members in list order. Each
 * chosen ad is reported to the selection tracker, and targeting is pushed to every member. The
 * provider counts as available, or as pending, while any one member is.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CompositeAdProvider extends BaseAdProvider {
  private final List<AdProvider> providers;
  final AdSelectionListener tracker;

  CompositeAdProvider(List<AdProvider> providers, AdSelectionListener tracker) {
    // The list is copied, so later changes to the caller's list do not reach this provider.
    this.providers = new ArrayList<>(providers);
    this.tracker = tracker;
  }

  @Override public final Advertisement getContent() {
    Advertisement ad = null;
    for (AdProvider provider : providers) {
      if (null != (ad = provider.getContent())) {
        // keep track of the selection
        tracker.onAdSelected(ad, CompositeAdProvider.this);
        break;
      }
    }
    return ad;
  }

  final String formatStatus(String details) {
    // Example: two providers and details "x" give "concurrent=true, providers count=2", then a
    // newline, then x.
    return String.format(
        Locale.US, "concurrent=%s, providers count=%s\n%s", true, providers.size(), details);
  }

  @Override public final void setTargeting(AdTracker tracker) {
    for (AdProvider provider : providers) {
      provider.setTargeting(tracker);
    }
  }

  @Override
  public final void load(AdCallback callback) {
    // When no member is available, one error is reported and nothing is loaded.
    if (!isAvailable()) {
      callback.onError(formatStatus("ads provider not available"));
      return;
    }

    // 1. Collect all the ready providers
    List<AdProvider> ready = new ArrayList<>();
    for (AdProvider downstream : providers) {
      if (downstream.isAvailable()) {
          ready.add(downstream);
      }
    }

    // 2. Load the ads
    if (!ready.isEmpty()) {
      // The aggregator expects one reply per ready member, so the combined error fires only after
      // each of them has failed.
      final AggregatingCallback broadcastCallback =
          new AggregatingCallback(this, callback, ready.size());
      for (AdProvider adProvider : ready) {
        // A member that answers with an ad during its own load() call clears the aggregator's
        // callback, and the remaining members are then not asked to load.
        if (broadcastCallback.callback == null) {
          break;
        }

        adProvider.load(broadcastCallback);
      }
    } else {
      callback.onError(formatStatus("ads provider not available"));
    }
  }

  @Override public final boolean isAvailable() {
    for (AdProvider provider : providers) {
      if (provider.isAvailable()) {
        return true;
      }
    }
    return false;
  }

  @Override protected final boolean isPending() {
    for (AdProvider provider : providers) {
      if (provider instanceof BaseAdProvider && ((BaseAdProvider) provider).isPending()) {
        return true;
      }
    }
    return false;
  }
}
