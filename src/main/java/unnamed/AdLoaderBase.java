/*
 * Turns a subclass's placement config into a SlotSelector. Fixed-position ads and repeating
 * interval ads are grouped by feed position into entries, each holding a source paired with its
 * provider from the ad manager. onRefresh() registers a listener that passes config changes on to
 * notifyListeners().
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

abstract class AdLoaderBase extends AdGroupBase {
  abstract PlacementConfig getConfig();

  private final AdLoaderBaseListener listener = new AdLoaderBaseListener(this);

  /**
   * Builds the slot selector from the placement config, or returns null without a config.
   */
  @Override public final SlotSelector<List<SourceKey>> getSelector() {
    // Slots are laid out only for the first 95 feed positions, since Math.max(1, 95) is always 95.
    int screenLength = Math.max(1, 95);
    // count holds the last fixed position taken, or -1 if there is none, and the interval run
    // starts after it.
    int count = -1;
    final List<WeightedEntry<List<SourceKey>>> weighted = new ArrayList<>();
    PlacementConfig config = getConfig();
    if (config != null) {
      SourceKey fallbackAd = null;

      // set all the fixed positions
      if (config.fixed != null) {
        // The loop stops at the first position of 95 or more, so fixed entries must be in
        // ascending order; any entries after that one are not read.
        for (FixedPositionAd positionAd : config.fixed) {
          if (positionAd.position < screenLength) {
            addToBucket(weighted, positionAd.position, toPlacement(positionAd));
            count = positionAd.position;
          } else {
            break;
          }
        }
      }
      if (config.interval != null && !config.interval.repeat.isEmpty()) {
        // add the interval ads
        int interval = config.interval.interval + 1;
        List<FallbackAd> list = config.interval.repeat;
        // An interval of n leaves n items between ads, so the step is n + 1. Example: fixed ads at
        // 0 and 3 with interval 4 give count 3 and step 5, so ads go at 8, 13, 18 and on up to 93,
        // cycling through the repeat list from its start.
        for (int i = count + interval, k = 0; i < screenLength; i += interval, ++k) {
          addToBucket(weighted, i, toPlacement(list.get(k % list.size())));
        }
      }

      // The provider of the first source in the first entry added has refresh() called on it.
      if (!weighted.isEmpty() && !weighted.get(0).value.isEmpty()) {
        fallbackAd = weighted.get(0).value.get(0);
        fallbackAd.provider.refresh();
      }

      return new SlotSelector<>(weighted, config.allowAtEnd);
    }

    return null;
  }

  /**
   * A linear search keeps one entry per position, so a second source for the same position is
   * appended to that entry's list.
   */
  private static void addToBucket(List<WeightedEntry<List<SourceKey>>> weighted, int position, SourceKey slotInfo) {
    WeightedEntry<List<SourceKey>> entry = null;
    for (WeightedEntry<List<SourceKey>> item : weighted) {
      if (item.position == position) {
        entry = item;
        break;
      }
    }

    if (null == entry) {
      List<SourceKey> items = new ArrayList<>(1);
      items.add(slotInfo);
      weighted.add(new WeightedEntry<>(position, items));
    } else {
      entry.value.add(slotInfo);
    }
  }

  private static SourceKey toPlacement(AdSource placement) {
    AdProvider provider = AppContext.adManager().providerFor(placement);
    return new SourceKey(provider, placement);
  }

  /**
   * Register for events and callbacks
   */
  @Override final void onRefresh() {
    AppContext.adManager().hub.listeners.add(listener);
  }
}
