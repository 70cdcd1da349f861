package com.opera.android.hub.internal.cricket.notifications;

import unnamed.MatchInfo;
import unnamed.Mapper;
import unnamed.MatchViewModel;

/**
 * Wraps each match of the hub's match list in the view model the cricket bar reads; a match keeps
 * its model.
 */
final class MatchListFactory implements Mapper<MatchInfo, MatchViewModel> {
    MatchListFactory(CricketBarService service) {
    }

    @Override
    public MatchViewModel map(MatchInfo match, MatchViewModel old) {
        return old != null ? old : new MatchViewModel(match);
    }
}
