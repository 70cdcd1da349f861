package unnamed;

/**
 * One team's row in a season's points table. logoUrl holds the team key its logo is built from
 * (ImageUrls.buildUrl).
 */
public final class TeamStanding {
    public final String key;
    public final String logoUrl;
    public final String name;
    public final int losses;
    public final int matches;
    public final float netRate;
    public final int noResults;
    public final String shortName;
    public final int ties;
    public final int wins;
    public final int points;

    TeamStanding(String key, String logoUrl, String name, int losses, int matches, float netRate, int noResults, String shortName, int ties, int wins, int points) {
        this.key = key;
        this.logoUrl = logoUrl;
        this.name = name;
        this.losses = losses;
        this.matches = matches;
        this.netRate = netRate;
        this.noResults = noResults;
        this.shortName = shortName;
        this.ties = ties;
        this.wins = wins;
        this.points = points;
    }
}
