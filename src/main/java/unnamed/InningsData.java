/*
 * Holds one innings: teams, extras and counters as given, plus a settable summary and observable
 * lists of overs and batters. The constructor adds the passed lists' items to fresh observable
 * lists, so later changes go through those lists rather than the caller's.
 */
package unnamed;

import java.util.List;

public final class InningsData {
    public final TeamData battingTeam;
    public final TeamData bowlingTeam;
    public final SettableValue<String> summary;
    public final SimpleObservableList<ScoreState> overs;
    public final SimpleObservableList<BattingRecord> batters;
    public final Extras extras;
    public final ScoreCounters stats;

    InningsData(final TeamData battingTeam, final TeamData bowlingTeam, final String summary, final List<ScoreState> overs, final List<BattingRecord> batters, final Extras extras, final ScoreCounters stats) {
        this.overs = new SimpleObservableList<ScoreState>();
        this.batters = new SimpleObservableList<BattingRecord>();
        this.battingTeam = battingTeam;
        this.bowlingTeam = bowlingTeam;
        this.summary = new SettableValue<String>(summary);
        this.overs.addAll(overs);
        this.batters.addAll(batters);
        this.extras = extras;
        this.stats = stats;
    }
}
