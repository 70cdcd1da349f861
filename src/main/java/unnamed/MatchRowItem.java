/*
 * Match view model that also carries the listener a tap should reach and a click handler field set
 * later.
 */
package unnamed;

import android.view.View;

import java.util.Date;

final class MatchRowItem extends MatchViewModel {
    final MatchInfo match;
    final TeamSelectListener listener;

    View.OnClickListener clickListener;

    MatchRowItem(MatchInfo match, TeamSelectListener listener) {
        super(match);
        this.match = match;
        this.listener = listener;
    }

    /**
     * Treats startTime as epoch milliseconds for java.util.Date; a null start time gives null.
     */
    static Date toDate(Long startTime) {
        return startTime == null ? null : new Date(startTime.longValue());
    }
}
