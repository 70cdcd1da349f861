package unnamed;

import java.util.List;

/**
 * A season's points table: its name, short name and rounds (each round's groups of team
 * standings), as the points table screen shows it.
 */
public final class NewsType {
    public final String name;
    public final String shortName;
    public final List<RoundGroups> rounds;

    NewsType(String name, String shortName, List<RoundGroups> rounds) {
        this.name = name;
        this.shortName = shortName;
        this.rounds = rounds;
    }
}
