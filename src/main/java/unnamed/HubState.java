package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cricket hub's choices: the leagues (each followed or not) and the followed teams, which
 * the results and fixtures filter matches by. Changes go to the manager to be saved.
 */
public final class HubState extends ItemObservableBase {
    public final HubStateListener manager;
    private final List<League> leagues = new ArrayList<>();
    private final SimpleObservableList<TeamRef> teams = new SimpleObservableList<>();

    HubState(HubStateListener manager) {
        this.manager = manager;
    }

    public final List<League> getLeagues() {
        return leagues;
    }

    public final ObservableItemList<TeamRef> getTeams() {
        return teams;
    }

    /** The followed leagues are what the match filters read (a match's awayTeam is its season's name). */
    final void follow(String id, String name, boolean followed) {
        for (TeamRef team : teams.getItems()) {
            if (team.id.equals(id)) {
                if (!followed) {
                    teams.remove(team);
                }
                return;
            }
        }
        if (followed) {
            teams.add(new TeamRef(id, name, null, 0));
        }
    }
}
