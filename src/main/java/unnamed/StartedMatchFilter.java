/*
 * Keeps a match only when its away team's id equals the id of some team in the given list and its
 * status is NOT_STARTED or STARTED. The list's items are read again on each test.
 */
package unnamed;

import java.util.Iterator;

final class StartedMatchFilter implements Predicate {
    private ObservableItemList<TeamRef> results;

    StartedMatchFilter(ObservableItemList<TeamRef> results) {
        this.results = results;
    }

    @Override
    public final boolean test(Object item) {
        boolean found = false;
        MatchInfo match = (MatchInfo) item;
        Iterator iterator = this.results.getItems().iterator();
        while (iterator.hasNext()) {
            if (((TeamRef) iterator.next()).id.equals(match.awayTeam)) {
                found = true;
                break;
            }
        }
        return (found && (match.status == MatchStatus.NOT_STARTED || match.status == MatchStatus.STARTED)) ? true : false;
    }
}
