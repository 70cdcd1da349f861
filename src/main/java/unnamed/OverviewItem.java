/*
 * List item exposing the match highlights for the overview card: the two highlighted batsmen and
 * bowlers, looked up by name through the MatchStatsBinder, and up to three recent overs. The
 * constructor registers the binder with observeChild.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class OverviewItem extends ItemObservableBase {

    final MatchStatsBinder owner;

    OverviewItem(MatchStatsBinder statsBinder) {
        owner = statsBinder;
        observeChild(statsBinder);
    }

    final ScoreState getFirstBatsman() {
        // The batsman is looked up by the name stored in the highlights, so the result follows
        // whatever findBatsman returns for that name.
        return owner.findBatsman(owner.match.highlights.firstBatsmanName);
    }

    final ScoreState getSecondBatsman() {
        return owner.findBatsman(owner.match.highlights.secondBatsmanName);
    }

    final BattingRecord getFirstBowler() {
        return owner.findBowler(owner.match.highlights.firstBowlerName);
    }

    final BattingRecord getSecondBowler() {
        return owner.findBowler(owner.match.highlights.secondBowlerName);
    }

    /**
     * Walks indices 2, 1, 0 and skips indices past the end and null entries. For example, with two
     * recent overs the result is entry 1 then entry 0.
     */
    final List<NameList> getRecentOvers() {
        ArrayList<NameList> arrayList = new ArrayList<>(3);
        for (int index = 2; index >= 0; index--) {
            RecentOverList recentOverList = owner.match.highlights.recentOvers;
            NameList nameList;
            if (recentOverList.size() > index) {
                nameList = recentOverList.getItem(index);
            } else {
                nameList = null;
            }
            if (nameList != null) {
                arrayList.add(nameList);
            }
        }
        return arrayList;
    }
}
