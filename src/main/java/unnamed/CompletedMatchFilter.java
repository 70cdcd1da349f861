/*
 * Keeps a match only when its away team's id equals the id of some team in the given list and its
 * status is COMPLETED. The list's items are read again on each test, so later changes to the list
 * take effect.
 */
package unnamed;

import java.util.Iterator;

final class CompletedMatchFilter implements Predicate {
    private ObservableItemList<TeamRef> results;

    CompletedMatchFilter(ObservableItemList<TeamRef> results) {
        this.results = results;
    }

    @Override
    public final boolean test(Object item) {
        boolean found = false;
        // Items must be MatchInfo; any other type throws ClassCastException.
        MatchInfo match = (MatchInfo) item;
        Iterator iterator = this.results.getItems().iterator();
        while (iterator.hasNext()) {
            if (((TeamRef) iterator.next()).id.equals(match.awayTeam)) {
                found = true;
                break;
            }
        }
        return (found && match.status == MatchStatus.COMPLETED) ? true : false;
    }
}
