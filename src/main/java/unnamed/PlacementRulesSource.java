package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A ResourceHolder over the placement rules that getRules() reads from the ad config: pages of the
 * interval's length (or up to the last fixed position without one), an ad slot at each fixed
 * position within a page and, at the page's end, the interval's placements to choose from. reload()
 * rebuilds it and tells the listeners.
 */
public abstract class PlacementRulesSource implements ResourceHolder {
    private final List<PaginatorCallback> listeners = new ArrayList<>();
    private Paginator<List<NativeAd2>> paginator;
    private boolean built;

    protected abstract PlacementRules getRules();

    @Override
    public final Paginator<List<NativeAd2>> getPaginator() {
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

    private static Paginator<List<NativeAd2>> build(PlacementRules rules) {
        if (rules == null) {
            return null;
        }
        AdManager manager = AppServices.getAdManager();
        int pageSize = rules.intervalConfig != null ? rules.intervalConfig.interval
                : rules.fixedItems.get(rules.fixedItems.size() - 1).position;
        Map<Integer, List<NativeAd2>> slots = new HashMap<>();
        if (rules.fixedItems != null) {
            for (PositionedAdPlacement item : rules.fixedItems) {
                if (item.position <= pageSize && !slots.containsKey(item.position)) {
                    slots.put(item.position, cards(manager, Collections.<AdPlacement>singletonList(item)));
                }
            }
        }
        if (rules.intervalConfig != null) {
            slots.put(pageSize, cards(manager, rules.intervalConfig.placements));
        }
        return new Paginator<>(pageSize, slots, rules.allowAtStart);
    }

    private static List<NativeAd2> cards(AdManager manager, List<AdPlacement> placements) {
        List<NativeAd2> cards = new ArrayList<>(placements.size());
        for (AdPlacement placement : placements) {
            cards.add(manager.loadAd(placement, null, null));
        }
        return cards;
    }
}
