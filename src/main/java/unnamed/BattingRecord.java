package unnamed;

/**
 * A bowler's line in an innings' scorecard, as BowlerStatsView shows it. The overs come as text
 * ("4.2").
 */
public final class BattingRecord {
    public final String name;
    public final String team;
    public final String overs;
    public final int maidens;
    public final int runs;
    public final int wickets;
    public final float economy;
    public final int extras;

    BattingRecord(String name, String team, String overs, int maidens, int runs, int wickets, float economy, int extras) {
        this.name = name;
        this.team = team;
        this.overs = overs;
        this.maidens = maidens;
        this.runs = runs;
        this.wickets = wickets;
        this.economy = economy;
        this.extras = extras;
    }
}
