package unnamed;

/**
 * One match as the database keeps it: its row, its teams and winner, both squads and its stats.
 */
final class MatchRecord {
    final MatchRow row;
    final TeamRef team1;
    final TeamRef team2;
    final TeamRef winner;
    final TeamMatch team1Match;
    final TeamMatch team2Match;
    final BallRow ballRow;

    MatchRecord(MatchRow row, TeamRef team1, TeamRef team2, TeamRef winner, TeamMatch team1Match,
                TeamMatch team2Match, BallRow ballRow) {
        this.row = row;
        this.team1 = team1;
        this.team2 = team2;
        this.winner = winner;
        this.team1Match = team1Match;
        this.team2Match = team2Match;
        this.ballRow = ballRow;
    }
}
