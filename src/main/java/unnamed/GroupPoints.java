package unnamed;

import java.util.List;

/** One group of a points table round: its key, name and the standings of its teams. */
public final class GroupPoints {
    public final String key;
    public final String name;
    public final List<TeamStanding> teams;

    GroupPoints(String key, String name, List<TeamStanding> teams) {
        this.key = key;
        this.name = name;
        this.teams = teams;
    }
}
