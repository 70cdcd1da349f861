package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A ResourceHolder over the placement rules that getRules() reads from the ad config: a slot
 * selector of their fixed and interval placements (each a PlacedAd card of AdManager.loadAd).
 * reload() rebuilds it and tells the listeners.
 */
public abstract class PlacementRulesSource implements ResourceHolder {
    private final List<PaginatorCallback> listeners = new ArrayList<>();
    private SlotSelector<List<PlacedAd>> paginator;
    private boolean built;

    protected abstract PlacementRules getRules();

    @Override
    public final SlotSelector<List<PlacedAd>> getPaginator() {
        if (!built) {
            built = true;
            paginator = build(getRules());
        }
        return paginator;
    }

    @Override
    public final void addListener(PaginatorCallback listener) {
        listeners.add(listener);
    }

    final void reload() {
        built = false;
        for (PaginatorCallback listener : new ArrayList<>(listeners)) {
            listener.onChanged();
        }
    }

    /**
     * As AdLoaderBase builds its selector: the fixed positions (below 95), then one interval slot
     * every interval + 1 items after the last fixed one, cycling through the interval's placements.
     * Ads may follow the last item when allowAtEnd.
     */
    private static SlotSelector<List<PlacedAd>> build(PlacementRules rules) {
        if (rules == null) {
            return null;
        }
        AdManager manager = AppServices.getAdManager();
        int screenLength = 95;
        int last = -1;
        List<WeightedEntry<List<PlacedAd>>> weighted = new ArrayList<>();
        if (rules.fixedItems != null) {
            for (PositionedAdPlacement item : rules.fixedItems) {
                if (item.position >= screenLength) {
                    break;
                }
                addToBucket(weighted, item.position, manager.loadAd(item, null, null));
                last = item.position;
            }
        }
        if (rules.intervalConfig != null) {
            int interval = rules.intervalConfig.interval + 1;
            List<AdPlacement> list = rules.intervalConfig.placements;
            for (int i = last + interval, k = 0; i < screenLength; i += interval, ++k) {
                addToBucket(weighted, i, manager.loadAd(list.get(k % list.size()), null, null));
            }
        }
        return new SlotSelector<>(weighted, rules.allowAtEnd);
    }

    /** Ads at the same position share one bucket, in insertion order. */
    private static void addToBucket(List<WeightedEntry<List<PlacedAd>>> weighted, int position, PlacedAd card) {
        for (WeightedEntry<List<PlacedAd>> entry : weighted) {
            if (entry.position == position) {
                entry.value.add(card);
                return;
            }
        }
        List<PlacedAd> cards = new ArrayList<>(1);
        cards.add(card);
        weighted.add(new WeightedEntry<>(position, cards));
    }
}
