package unnamed;

/**
 * A team_match row as the store's squad takes it: the squad's two keys in SquadData's order (the
 * team, then the match), its three innings scores and when they expire.
 */
final class TeamMatch {
    final String matchId;
    final String teamId;
    final String squad;
    final String captain;
    final String keeper;
    final long expiresAt;

    TeamMatch(String matchId, String teamId, String squad, String captain, String keeper, long expiresAt) {
        this.matchId = matchId;
        this.teamId = teamId;
        this.squad = squad;
        this.captain = captain;
        this.keeper = keeper;
        this.expiresAt = expiresAt;
    }
}
