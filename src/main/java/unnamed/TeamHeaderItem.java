/*
 * Header data for one batting innings: the batting team and the innings summary value. The
 * constructor registers that value with observeChild.
 */
package unnamed;

import android.content.Context;

final class TeamHeaderItem extends ItemObservableBase {

    final Context context;
    final ObservableValue<String> playerNames;
    final TeamData teamInfo;

    TeamHeaderItem(Context context2, InningsData innings) {
        context = context2;
        teamInfo = innings.battingTeam;
        playerNames = innings.summary;
        observeChild(playerNames);
    }
}
