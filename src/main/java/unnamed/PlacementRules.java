/*
 * Decides where ads go in a list: fixed positioned placements, an interval rule, and whether the
 * first and last slots are allowed. parse keeps the fixed items sorted by position. It throws
 * JSONException unless at least one of the two sources has placements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlacementRules {

    /**
     * null, never empty, when the fixed array is missing or empty; otherwise the items are in
     * ascending position order.
     */
    public final List<PositionedAdPlacement> fixedItems;
    public final AdInterval intervalConfig;
    public final boolean allowAtStart;
    public final boolean allowAtEnd;

    private PlacementRules(final List<PositionedAdPlacement> fixedItems,
                           final AdInterval intervalConfig,
                           final boolean allowAtStart, final boolean allowAtEnd) {
        this.fixedItems = fixedItems == null ? null : Collections.unmodifiableList(fixedItems);
        this.intervalConfig = intervalConfig;
        this.allowAtStart = allowAtStart;
        this.allowAtEnd = allowAtEnd;
    }

    static PlacementRules parse(final JSONObject object) throws JSONException {
        final List<PositionedAdPlacement> fixedItems;
        final AdInterval intervalConfig;

        final JSONArray fixedArray = object.optJSONArray("fixed");
        if (fixedArray == null || fixedArray.length() <= 0) {
            fixedItems = null;
        } else {
            // Sorting happens only if some item has a lower position than the item before it;
            // input that is already in order is kept as given.
            boolean outOrder = false;
            fixedItems = new ArrayList<>(fixedArray.length());
            for (int i = 0; i < fixedArray.length(); i++) {
                final PositionedAdPlacement item = new PositionedAdPlacement(fixedArray.getJSONObject(i));
                if (i > 0 && item.position < fixedItems.get(i - 1).position) {
                    outOrder = true;
                }
                fixedItems.add(item);
            }
            if (outOrder) {
                // The snapshot preserves input order, so tied items keep it. For example,
                // positions 3, 1, 3 become 1, then the first 3, then the second 3.
                final List<PositionedAdPlacement> list = new ArrayList<>(fixedItems);
                Collections.sort(fixedItems, new Comparator<PositionedAdPlacement>() {
                    @Override
                    public int compare(PositionedAdPlacement o1, PositionedAdPlacement o2) {
                        return o1.position == o2.position
                                ? list.indexOf(o1) - list.indexOf(o2)
                                : o1.position - o2.position;
                    }
                });
            }
        }

        final JSONObject intervalObject = object.optJSONObject("interval");
        if (intervalObject == null) {
            intervalConfig = null;
        } else {
            intervalConfig = AdInterval.parse(intervalObject);
        }

        // An interval config with no placements counts as absent, so an empty fixed list plus such
        // an interval is rejected.
        if ((fixedItems == null || fixedItems.isEmpty())
                && (intervalConfig == null || intervalConfig.placements.isEmpty())) {
            throw new JSONException("either fixed or interval config must be available");
        }

        final boolean allowAtStart, allowAtEnd;
        // Both flags default to false when absent.
        allowAtStart = object.optBoolean("allowAtStart");
        allowAtEnd = object.optBoolean("allowAtEnd");

        return new PlacementRules(fixedItems, intervalConfig, allowAtStart, allowAtEnd);
    }

}
