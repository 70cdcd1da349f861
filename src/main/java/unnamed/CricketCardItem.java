/*
 * List item for a cricket match card, keyed by its match key, that also tracks the card views
 * currently showing it.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class CricketCardItem extends TimedCardItem {
    public static final int VIEW_TYPE = AppUtils.nextViewType();
    public final String cardId;
    /**
     * Weakly held, so a collected holder drops out without an explicit removal; the controller
     * pauses and resumes these views.
     */
    final Set<CardVisibilityListener> visibleViews = Collections.newSetFromMap(new WeakHashMap<>());

    CricketCardItem(CricketMatchInfo info) {
        super(info);
        this.cardId = info.matchKey;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
